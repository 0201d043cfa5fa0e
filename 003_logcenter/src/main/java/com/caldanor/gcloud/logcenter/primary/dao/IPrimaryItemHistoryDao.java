/*
 * Declares a date-bounded transfer returning an int and a history query returning a DataSet, each
 * on a caller-named table.
 */
package com.caldanor.gcloud.logcenter.primary.dao;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;

import java.util.Date;

import org.loushang.next.data.DataSet;

public interface IPrimaryItemHistoryDao {
  int transfer(String tableName, Date thresholdDate);
  DataSet queryHistoryLogger(PrimaryQueryParameter pqp, String tableName);
}
