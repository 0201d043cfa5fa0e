package org.loushang.next.dao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the data access stand-in: reads a bean's stored fields and columns from @Column and
 * @Transient, and converts column values to field types.
 */
public class BeanMapping {

    /** The bean's non-static, non-transient fields, made accessible. */
    public static List<Field> fields(Class<?> beanClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Transient.class)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** The column of a field: its @Column name, else its name in upper case with underscores. */
    public static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.name() : field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    /** The column of a property or column name of the bean, or null when the bean has none. */
    public static String columnOf(Class<?> beanClass, String name) {
        for (Field field : fields(beanClass)) {
            if (field.getName().equals(name) || column(field).equalsIgnoreCase(name)) {
                return column(field);
            }
        }
        return null;
    }

    /** Converts a stored or posted value to the field type. */
    public static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        if (type == String.class) {
            return text;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == long.class || type == Long.class) {
                return number.longValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (type == int.class || type == Integer.class) {
            return text.isEmpty() ? null : Integer.valueOf(text.trim());
        }
        if (type == long.class || type == Long.class) {
            return text.isEmpty() ? null : Long.valueOf(text.trim());
        }
        if (type == double.class || type == Double.class) {
            return text.isEmpty() ? null : Double.valueOf(text.trim());
        }
        if (type == BigDecimal.class) {
            return text.isEmpty() ? null : new BigDecimal(text.trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (Date.class.isAssignableFrom(type)) {
            return parseDate(text);
        }
        return value;
    }

    /** Converts a field value to a JDBC parameter. */
    public static Object toJdbc(Object value) {
        if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
            return new Timestamp(((Date) value).getTime());
        }
        return value;
    }

    private static Date parseDate(String text) {
        if (text.isEmpty()) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }
}
