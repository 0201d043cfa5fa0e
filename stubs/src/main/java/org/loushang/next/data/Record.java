package org.loushang.next.data;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.loushang.next.dao.BeanMapping;

/**
 * Stand-in for the platform's record: one row keyed by column (or posted property) name.
 */
public class Record extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public Record() {
    }

    public Record(Map<String, ?> values) {
        super(values);
    }

    /**
     * Copies the values into a new bean, matching each field by its property name or its column.
     */
    public Object toBean(Class<?> beanClass) {
        try {
            Object bean = beanClass.newInstance();
            for (Field field : BeanMapping.fields(beanClass)) {
                Object value = containsKey(field.getName()) ? get(field.getName())
                        : get(BeanMapping.column(field));
                if (value != null) {
                    field.set(bean, BeanMapping.convert(value, field.getType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot build " + beanClass.getName(), e);
        }
    }
}
