/*
 * Facade over the three log DAOs: saving and querying log items, reading history, counting and
 * moving old items into the _HIS table, and saving or finding modules. The DAOs are fetched once
 * per instance from DaoFactory; every table name reaching the item DAOs is checked by
 * PrimaryItemDaoImpl.logTable, so an unregistered name ends in IllegalArgumentException.
 */
package com.caldanor.gcloud.logcenter.primary.domain.impl;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemDao;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemHistoryDao;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryModuleDao;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryItemDaoImpl;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryItemHistoryDaoImpl;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryModuleDaoImpl;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryModule;
import com.caldanor.gcloud.logcenter.primary.domain.IPrimaryLogDomain;
import com.lc.gcloud.framework.util.GCloudUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.DataSet;

/**
 * 初级日志领域服务（logCenter.primaryService、primaryLogDomain/primaryLogDomain）
 */
public class PrimaryLogDomain implements IPrimaryLogDomain {
    private IPrimaryItemDao primaryItemDao = (IPrimaryItemDao) DaoFactory.getDao(PrimaryItemDaoImpl.class);

    private IPrimaryItemHistoryDao primaryItemHistoryDao = (IPrimaryItemHistoryDao) DaoFactory.getDao(
            PrimaryItemHistoryDaoImpl.class);

    private IPrimaryModuleDao primaryModuleDao = (IPrimaryModuleDao) DaoFactory.getDao(PrimaryModuleDaoImpl.class);

    public boolean saveLogger(PrimaryItem pi, String tableName) {
        return primaryItemDao.saveLogger(pi, tableName);
    }

    public DataSet queryLogger(PrimaryQueryParameter pqp, String tableName) {
        return primaryItemDao.queryLogger(pqp, tableName);
    }

    public DataSet queryHistoryLogger(PrimaryQueryParameter pqp, String tableName) {
        return primaryItemHistoryDao.queryHistoryLogger(pqp, tableName);
    }

    public int transferCount(String tableName, Date thresholdDate) {
        return primaryItemDao.transferCount(tableName, thresholdDate);
    }

    /**
     * 日志早于转存日期且数量与给定数量一致时，转入历史表并从日志表删除
     */
    public synchronized boolean transfer(String tableName, int transferCount, Date cutTime) {
        // The caller passes the count it got from transferCount for the same cut time; if rows
        // were added or removed since, say 120 seen but 121 now, nothing is moved and false is
        // returned.
        if (primaryItemDao.transferCount(tableName, cutTime) != transferCount) {
            return false;
        }
        // Copying into history comes before deleting, so old rows are not removed before they
        // exist in _HIS; synchronized keeps two transfers on this instance from interleaving.
        primaryItemHistoryDao.transfer(tableName, cutTime);
        primaryItemDao.deleteLogger(tableName, cutTime);
        return true;
    }

    public PrimaryModule saveModule(PrimaryModule ppm) {
        // An empty id means a new module: it gets a generated id and is inserted; otherwise the
        // row with that id is updated and the same bean returned.
        if (StringUtils.isEmpty(ppm.getId())) {
            ppm.setId(GCloudUtil.getInstance().getNextSeqId(32));
            return primaryModuleDao.insert(ppm);
        }
        primaryModuleDao.update(ppm);
        return ppm;
    }

    public PrimaryModule isModuleExistByCode(String code) {
        return primaryModuleDao.isExistByCode(code);
    }
}
