/*
 * Extends BaseCURD for PrimaryModule with a lookup by code that returns a module and a boolean
 * delete by id.
 */
package com.caldanor.gcloud.logcenter.primary.dao;

import com.caldanor.gcloud.logcenter.primary.data.PrimaryModule;

import org.loushang.next.dao.BaseCURD;

public interface IPrimaryModuleDao extends BaseCURD<PrimaryModule> {
   PrimaryModule isExistByCode(String code);
   boolean deleteById(String moduleid);
}
