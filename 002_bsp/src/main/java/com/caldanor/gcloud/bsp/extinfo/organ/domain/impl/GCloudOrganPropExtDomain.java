/*
 * Turns the DAO's null-for-missing answer into an empty string, so callers can use the value
 * without a null check.
 */
package com.caldanor.gcloud.bsp.extinfo.organ.domain.impl;

import com.caldanor.gcloud.bsp.extinfo.organ.dao.OrganPropExtDao;
import com.caldanor.gcloud.bsp.extinfo.organ.domain.IGCloudOrganPropExtDomain;

import org.loushang.next.dao.DaoFactory;

/**
 * 组织属性扩展业务（gcloudOrganPropExtService）
 */
public class GCloudOrganPropExtDomain implements IGCloudOrganPropExtDomain {

	private OrganPropExtDao dao = (OrganPropExtDao) DaoFactory.getDao(OrganPropExtDao.class);

	/**
	 * 组织某个属性的值，没有时返回空字符串
	 */
	public String queryPropExtVal(String organId, String propDefId) {
		// The DAO comes from DaoFactory at construction and is reused.
		String value = dao.queryValue(organId, propDefId);
		return value == null ? "" : value;
	}
}
