/*
 * Writes, queries, counts and purges log items in a per-module table whose name the caller passes
 * in. Every method first sends that name through logTable, which accepts it only if a
 * LOG_PRIMARY_MODULE row lists it as a data source; the checked name is then concatenated into the
 * SQL.
 */
package com.caldanor.gcloud.logcenter.primary.dao.impl;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemDao;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;
import com.lc.gcloud.framework.util.GCloudUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * 初级日志项Dao：日志写入模块数据源所指的表
 */
public class PrimaryItemDaoImpl extends BaseJdbcDao<PrimaryItem> implements IPrimaryItemDao {

    public boolean saveLogger(PrimaryItem pi, String tableName) {
        // Missing id and log time are filled in before insert, so callers may leave both unset.
        if (StringUtils.isEmpty(pi.getId())) {
            pi.setId(GCloudUtil.getInstance().getNextSeqId(32));
        }
        if (pi.getLogTime() == null) {
            pi.setLogTime(new Date());
        }
        insert(logTable(tableName), pi);
        return true;
    }

    public DataSet queryLogger(PrimaryQueryParameter pqp, String tableName) {
        return query(logTable(tableName), pqp);
    }

    public int transferCount(String tableName, Date thresholdDate) {
        DataSet ds = queryBySql("SELECT COUNT(*) AS TOTAL FROM " + logTable(tableName) + " WHERE LOG_TIME < ?",
                thresholdDate);
        // Casting to Number accepts whichever numeric type the driver returns for COUNT(*).
        return ((Number) ds.getRecord(0).get("TOTAL")).intValue();
    }

    public int deleteLogger(String tableName, Date thresholdDate) {
        return executeUpdate("DELETE FROM " + logTable(tableName) + " WHERE LOG_TIME < ?", thresholdDate);
    }

    /**
     * 日志表名：只接受已注册模块的数据源
     */
    public String logTable(String dataSource) {
        DataSet ds = queryBySql("SELECT DATA_SOURCE FROM LOG_PRIMARY_MODULE WHERE DATA_SOURCE = ?", dataSource);
        // A registered name such as APP_LOG passes; one containing spaces, quotes or dots fails
        // the \w+ test even if it is registered, and the same exception is thrown.
        if (ds.getCount() == 0 || !dataSource.matches("\\w+")) {
            throw new IllegalArgumentException("没有模块使用数据源：" + dataSource);
        }
        return dataSource;
    }
}
