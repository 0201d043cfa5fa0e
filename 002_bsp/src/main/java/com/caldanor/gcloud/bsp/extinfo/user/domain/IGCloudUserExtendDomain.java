package com.caldanor.gcloud.bsp.extinfo.user.domain;

import com.caldanor.gcloud.bsp.extinfo.user.bean.GCloudUserExtend;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 用户扩展信息业务接口
 * 
 */
public interface IGCloudUserExtendDomain {

	/**
	 * 查询用户
	 * @param parameters
	 * @return
	 */
	public DataSet query(ParameterSet parameters);
	/**
	 * 保存用户
	 * @param extend
	 */
	public void save(GCloudUserExtend extend);
	/**
	 * 通过userId来查询用户详细信息
	 * @param userId
	 * @return
	 */
	public GCloudUserExtend queryUser(String userId);
}
