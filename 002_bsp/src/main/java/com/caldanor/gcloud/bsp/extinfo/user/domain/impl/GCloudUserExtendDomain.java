/*
 * Keeps user extension rows through a GCloudUserExtendDao obtained once from DaoFactory. Queries
 * pass straight to the DAO. save picks insert or update by first loading the row under the same
 * organ id.
 */
package com.caldanor.gcloud.bsp.extinfo.user.domain.impl;

import com.caldanor.gcloud.bsp.extinfo.user.bean.GCloudUserExtend;
import com.caldanor.gcloud.bsp.extinfo.user.dao.GCloudUserExtendDao;
import com.caldanor.gcloud.bsp.extinfo.user.domain.IGCloudUserExtendDomain;

import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 用户扩展信息业务（gcloudUserExtendService），按职工组织ID保存在 GCLOUD_USER_EXTEND 表
 */
public class GCloudUserExtendDomain implements IGCloudUserExtendDomain {

	private GCloudUserExtendDao dao = (GCloudUserExtendDao) DaoFactory.getDao(GCloudUserExtendDao.class);

	public DataSet query(ParameterSet parameters) {
		return dao.query(parameters);
	}

	/**
	 * 新增或更新（按职工组织ID）
	 */
	public void save(GCloudUserExtend extend) {
		// Decides by whether a row exists for the key. extend.getOrganId() must be set, since it
		// is both the lookup value and the stored key.
		if (dao.get(extend.getOrganId()) == null) {
			dao.insert(extend);
		} else {
			dao.update(extend);
		}
	}

	/**
	 * BspUtil 传入的是用户的职工组织ID，按它查询；没有时返回 null
	 */
	public GCloudUserExtend queryUser(String organId) {
		return dao.get(organId);
	}
}
