/*
 * Joins the item, history and module operations declared by the DAO interfaces into one interface;
 * most signatures match theirs, while transfer takes a count and a cut time.
 */
package com.caldanor.gcloud.logcenter.primary.domain;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryModule;

import java.util.Date;

import org.loushang.next.data.DataSet;

public interface IPrimaryLogDomain {
    boolean saveLogger(PrimaryItem pi,String tableName);
    DataSet queryLogger(PrimaryQueryParameter pqp, String tableName);
    DataSet queryHistoryLogger(PrimaryQueryParameter pqp, String tableName);
    int transferCount(String tableName,Date thresholdDate);
    /**
     * Returns a boolean, unlike the DAO transfer methods, which return an int.
     */
    boolean transfer(String tableName,int transferCount,Date cutTime);
    PrimaryModule saveModule(PrimaryModule ppm);
    /**
     * Returns a PrimaryModule rather than a boolean, matching the DAO's isExistByCode.
     */
    PrimaryModule isModuleExistByCode(String code);
}
