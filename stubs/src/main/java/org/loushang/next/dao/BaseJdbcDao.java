package org.loushang.next.dao;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;
import org.loushang.persistent.jdbc.datasource.DataSourceFactory;

/**
 * Stand-in for the platform's generic JDBC DAO: stores the bean type named by the subclass's type
 * argument in the table of its @Table on the "dataSource" database. Queries take FIELD@OP
 * conditions with ? parameters; records are keyed by column name.
 */
public class BaseJdbcDao<T> implements BaseCURD<T> {
    private static final String[][] OPERATORS = {{"=", "="}, {"LIKE", "LIKE"}, {">", ">"},
            {"<", "<"}, {">=", ">="}, {"<=", "<="}};

    private final Class<T> beanClass;

    @SuppressWarnings("unchecked")
    protected BaseJdbcDao() {
        Type type = getClass().getGenericSuperclass();
        beanClass = type instanceof ParameterizedType
                ? (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0] : null;
    }

    protected DataSource getDataSource() {
        return DataSourceFactory.defaultFactory.getDataSource("dataSource");
    }

    protected String getTableName() {
        return beanClass.getAnnotation(Table.class).tableName();
    }

    public T insert(T bean) {
        return insert(getTableName(), bean);
    }

    /** Stores the bean in the given table, which has the bean's columns. */
    protected T insert(String tableName, T bean) {
        List<String> columns = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        StringBuilder marks = new StringBuilder();
        for (Field field : BeanMapping.fields(beanClass)) {
            columns.add(BeanMapping.column(field));
            values.add(BeanMapping.toJdbc(read(field, bean)));
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        executeUpdate("INSERT INTO " + tableName + " (" + StringUtils.join(columns, ",") + ") VALUES (" + marks + ")",
                values.toArray());
        return bean;
    }

    public void update(T bean) {
        List<String> sets = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        List<String> keys = keyColumns();
        for (Field field : BeanMapping.fields(beanClass)) {
            if (!keys.contains(BeanMapping.column(field))) {
                sets.add(BeanMapping.column(field) + "=?");
                values.add(BeanMapping.toJdbc(read(field, bean)));
            }
        }
        values.addAll(keyValues(bean));
        executeUpdate("UPDATE " + getTableName() + " SET " + StringUtils.join(sets, ",") + " WHERE " + keyCondition(), values.toArray());
    }

    public void delete(T bean) {
        executeUpdate("DELETE FROM " + getTableName() + " WHERE " + keyCondition(), keyValues(bean).toArray());
    }

    @SuppressWarnings("unchecked")
    public T get(Object key) {
        DataSet ds = queryBySql("SELECT * FROM " + getTableName() + " WHERE " + keyCondition(), key);
        return ds.getCount() == 0 ? null : (T) ds.getRecord(0).toBean(beanClass);
    }

    public DataSet query(ParameterSet parameterSet) {
        return query(getTableName(), parameterSet);
    }

    /** The rows of a table that meet the FIELD@OP conditions of the parameter set, one page. */
    protected DataSet query(String tableName, ParameterSet parameterSet) {
        List<Object> values = new ArrayList<Object>();
        StringBuilder where = new StringBuilder(" WHERE 1=1");
        for (Object o : parameterSet.entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            String key = String.valueOf(entry.getKey());
            int at = key.indexOf('@');
            if (at < 0 || entry.getValue() == null || "".equals(entry.getValue())) {
                continue;
            }
            String column = key.substring(0, at);
            if (beanClass != null && BeanMapping.columnOf(beanClass, column) != null) {
                column = BeanMapping.columnOf(beanClass, column);
            }
            if (!column.matches("\\w+")) {
                throw new IllegalArgumentException("bad field: " + column);
            }
            where.append(" AND ").append(column).append(' ').append(operator(key.substring(at + 1))).append(" ?");
            Object value = BeanMapping.toJdbc(entry.getValue());
            values.add("LIKE".equalsIgnoreCase(key.substring(at + 1)) ? "%" + value + "%" : value);
        }
        DataSet count = queryBySql("SELECT COUNT(*) AS TOTAL FROM " + tableName + where, values.toArray());
        String sql = "SELECT * FROM " + tableName + where;
        Object start = parameterSet.get("start");
        Object limit = parameterSet.get("limit");
        if (limit != null && !"".equals(limit)) {
            sql += " LIMIT " + Integer.parseInt(limit.toString()) + " OFFSET "
                    + (start == null || "".equals(start) ? 0 : Integer.parseInt(start.toString()));
        }
        DataSet ds = queryBySql(sql, values.toArray());
        ds.setTotalCount(((Number) count.getRecord(0).get("TOTAL")).intValue());
        return ds;
    }

    /** Runs a query with ? parameters; each row becomes a record keyed by column label. */
    protected DataSet queryBySql(String sql, Object... args) {
        DataSet ds = new DataSet();
        try (Connection conn = getDataSource().getConnection(); PreparedStatement ps = prepare(conn, sql, args);
             ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            while (rs.next()) {
                Record record = new Record();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    if (value instanceof Clob) {
                        value = ((Clob) value).getSubString(1, (int) ((Clob) value).length());
                    } else if (value instanceof Blob) {
                        value = ((Blob) value).getBytes(1, (int) ((Blob) value).length());
                    }
                    record.put(meta.getColumnLabel(i), value);
                }
                ds.addRecord(record);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        ds.setTotalCount(ds.getCount());
        return ds;
    }

    /** Runs an insert, update or delete with ? parameters and returns the rows changed. */
    protected int executeUpdate(String sql, Object... args) {
        try (Connection conn = getDataSource().getConnection(); PreparedStatement ps = prepare(conn, sql, args)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private PreparedStatement prepare(Connection conn, String sql, Object[] args) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, BeanMapping.toJdbc(args[i]));
        }
        return ps;
    }

    private static String operator(String op) {
        for (String[] pair : OPERATORS) {
            if (pair[0].equalsIgnoreCase(op)) {
                return pair[1];
            }
        }
        throw new IllegalArgumentException("bad operator: " + op);
    }

    private List<String> keyColumns() {
        List<String> keys = new ArrayList<String>();
        for (String key : beanClass.getAnnotation(Table.class).keyFields()) {
            keys.add(BeanMapping.columnOf(beanClass, key));
        }
        return keys;
    }

    private String keyCondition() {
        return StringUtils.join(keyColumns(), "=? AND ") + "=?";
    }

    private List<Object> keyValues(T bean) {
        List<Object> values = new ArrayList<Object>();
        for (String key : keyColumns()) {
            for (Field field : BeanMapping.fields(beanClass)) {
                if (key.equals(BeanMapping.column(field))) {
                    values.add(read(field, bean));
                }
            }
        }
        return values;
    }

    private static Object read(Field field, Object bean) {
        try {
            return field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
