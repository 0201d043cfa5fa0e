/*
 * Data-access contract for BusinessType records: the inherited BaseCURD operations plus a bulk
 * delete taking an array of ids.
 */
package com.caldanor.gcloud.sc.businesstype.client;

import com.caldanor.gcloud.sc.businesstype.data.BusinessType;

import org.loushang.next.dao.BaseCURD;

public interface IBusinessTypeDao extends BaseCURD<BusinessType> {
    public void batchDelete(String ids[]);
}
