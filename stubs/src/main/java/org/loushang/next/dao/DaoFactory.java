/*
 * Builds each DAO class once by reflection and caches it.
 */
package org.loushang.next.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's DAO factory: one instance per DAO class.
 */
public class DaoFactory {
    private static final Map<Class<?>, Object> DAOS = new HashMap<Class<?>, Object>();

    public static synchronized Object getDao(Class<?> daoClass) {
        Object dao = DAOS.get(daoClass);
        if (dao == null) {
            try {
                dao = daoClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + daoClass.getName(), e);
            }
            DAOS.put(daoClass, dao);
        }
        return dao;
    }
}
