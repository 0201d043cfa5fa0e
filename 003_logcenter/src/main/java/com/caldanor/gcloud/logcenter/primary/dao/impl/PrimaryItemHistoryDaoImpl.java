/*
 * Moves and reads log items in history tables named after the log table plus _HIS, for example
 * APP_LOG_HIS for APP_LOG. Table names are validated by PrimaryItemDaoImpl.logTable, reached
 * through DaoFactory.
 */
package com.caldanor.gcloud.logcenter.primary.dao.impl;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemHistoryDao;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;

import java.util.Date;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.DataSet;

/**
 * 初级日志项历史Dao：历史表为日志表名加 _HIS
 */
public class PrimaryItemHistoryDaoImpl extends BaseJdbcDao<PrimaryItem> implements IPrimaryItemHistoryDao {

    public int transfer(String tableName, Date thresholdDate) {
        String logTable = logTable(tableName);
        // SELECT * fills the history table by position, so it must have the same columns in the
        // same order as the log table.
        return executeUpdate("INSERT INTO " + logTable + "_HIS SELECT * FROM " + logTable + " WHERE LOG_TIME < ?",
                thresholdDate);
    }

    public DataSet queryHistoryLogger(PrimaryQueryParameter pqp, String tableName) {
        return query(logTable(tableName) + "_HIS", pqp);
    }

    private static String logTable(String tableName) {
        return ((PrimaryItemDaoImpl) DaoFactory.getDao(PrimaryItemDaoImpl.class)).logTable(tableName);
    }
}
