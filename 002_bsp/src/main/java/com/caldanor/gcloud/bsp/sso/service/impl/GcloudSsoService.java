/*
 * Service for single sign-on records: queries and inserts go straight to the DAO, and
 * delByConditions deletes by field-value pairs through GcloudSsoDao.deleteBy, which throws
 * IllegalArgumentException on mismatched counts or an unknown field.
 */
package com.caldanor.gcloud.bsp.sso.service.impl;

import com.caldanor.gcloud.bsp.sso.dao.GcloudSsoDao;
import com.caldanor.gcloud.bsp.sso.data.GcloudSso;
import com.caldanor.gcloud.bsp.sso.service.IGcloudSsoService;

import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 单点登录记录服务（gcloudSsoService），记录保存在 GCLOUD_SSO 表
 */
public class GcloudSsoService implements IGcloudSsoService {

	/**
	 * Fetched once per service instance from DaoFactory and cast to the concrete DAO so its
	 * deleteBy method is reachable.
	 */
	private GcloudSsoDao dao = (GcloudSsoDao) DaoFactory.getDao(GcloudSsoDao.class);

	public DataSet query(ParameterSet parameters) {
		return dao.query(parameters);
	}

	public GcloudSso insert(GcloudSso gcloudSso) {
		return dao.insert(gcloudSso);
	}

	public GcloudSso update(GcloudSso gcloudSso) {
		throw new UnsupportedOperationException();
	}

	public int delete(String ssoId) {
		throw new UnsupportedOperationException();
	}

	public int deleteByUrl(String logoutUrl) {
		throw new UnsupportedOperationException();
	}

	public int delByConditions(String[] fields, String[] values) {
		return dao.deleteBy(fields, values);
	}

	public boolean isExist(String[] fields, String[] values) {
		throw new UnsupportedOperationException();
	}
}
