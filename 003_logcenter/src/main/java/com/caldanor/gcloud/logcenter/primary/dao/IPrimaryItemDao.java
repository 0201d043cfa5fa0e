/*
 * Declares item operations against a table named by each call: save one item, query into a
 * DataSet, and count or delete by a threshold date.
 */
package com.caldanor.gcloud.logcenter.primary.dao;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;

import java.util.Date;

import org.loushang.next.data.DataSet;

public interface IPrimaryItemDao {
    boolean saveLogger(PrimaryItem pi,String tableName);
    DataSet queryLogger(PrimaryQueryParameter pqp, String tableName);
    int transferCount(String tableName,Date thresholdDate);
    int deleteLogger(String tableName,Date thresholdDate);
}
