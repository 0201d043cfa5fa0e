/*
 * Delegates the abbreviation list to a CantDao obtained once from DaoFactory when the domain is
 * created.
 */
package com.caldanor.gcloud.bsp.cant.domain.impl;

import com.caldanor.gcloud.bsp.cant.dao.CantDao;
import com.caldanor.gcloud.bsp.cant.domain.ICantDomain;

import java.util.List;

import org.loushang.next.dao.DaoFactory;

/**
 * 单位简称业务（bspCantDomain）
 */
public class CantDomain implements ICantDomain {

	/**
	 * Fetched once per domain instance and reused for each call.
	 */
	private CantDao dao = (CantDao) DaoFactory.getDao(CantDao.class);

	public List<String> getCantList() {
		return dao.queryAbbrList();
	}
}
