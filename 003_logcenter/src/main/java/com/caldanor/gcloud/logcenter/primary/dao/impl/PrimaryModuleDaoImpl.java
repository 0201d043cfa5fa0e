/*
 * Looks up and deletes rows of LOG_PRIMARY_MODULE, the registry that maps module codes to log
 * tables.
 */
package com.caldanor.gcloud.logcenter.primary.dao.impl;

import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryModuleDao;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryModule;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * 初级日志模块Dao
 */
public class PrimaryModuleDaoImpl extends BaseJdbcDao<PrimaryModule> implements IPrimaryModuleDao {

    public PrimaryModule isExistByCode(String code) {
        DataSet ds = queryBySql("SELECT * FROM LOG_PRIMARY_MODULE WHERE MODULE_CODE = ?", code);
        // Returns the first matching module as a bean, or null when no row has the code.
        return ds.getCount() == 0 ? null : (PrimaryModule) ds.getRecord(0).toBean(PrimaryModule.class);
    }

    public boolean deleteById(String moduleid) {
        // True only when at least one row was deleted.
        return executeUpdate("DELETE FROM LOG_PRIMARY_MODULE WHERE ID = ?", moduleid) > 0;
    }
}
