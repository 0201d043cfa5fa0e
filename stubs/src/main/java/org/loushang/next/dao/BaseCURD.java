package org.loushang.next.dao;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * Stand-in for the platform's create, update, read and delete contract of a bean DAO.
 */
public interface BaseCURD<T> {
    /** Stores the bean and returns the stored object. */
    T insert(T bean);

    void update(T bean);

    /** Deletes the row whose key is the bean's key. */
    void delete(T bean);

    /** The bean with this single key value, or null. */
    T get(Object key);

    DataSet query(ParameterSet parameterSet);
}
