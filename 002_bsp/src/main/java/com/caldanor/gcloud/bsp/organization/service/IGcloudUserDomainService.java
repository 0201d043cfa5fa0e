package com.caldanor.gcloud.bsp.organization.service;

import com.caldanor.gcloud.bsp.extinfo.user.bean.UserDataPermit;

import java.util.List;

import org.loushang.bsp.share.organization.bean.StruView;

/**
 * 用户领域业务接口
 * 
 */
public interface IGcloudUserDomainService {

	/**
	 * 锁定用户账号
	 * @param userId
	 * @return
	 */
	public boolean lockUserAccount(String userId);
	/**
	 * 解锁用户账号
	 * @param userId
	 * @return
	 */
	public boolean unLockUserAccount(String userId);
	/**
	 * 合并用户
	 * @param fromStruId
	 * @param toStruId
	 */
	public void mergeTo(String fromStruId, String toStruId);
	/**
	 * 
	 * @param userId
	 * @param dataType
	 * @return
	 */
	public List<UserDataPermit> getUserDataPermits(String userId,String dataType);
	/**
	 * 根据机构编码查询组织View
	 * @param organCode
	 * @param struType
	 * @return
	 */
	public StruView getStruViewByOrganCode(String organCode,String struType);
	/**
	 * 校验用户密码
	 * @param userId
	 * @param password
	 * @return
	 */
	public boolean validatePassword(String userId,String password);
	/**
	 * 获取用户默认数据权限组织ID
	 * @param user_id
	 * @return
	 */
	public String getUserDefDataPermitOrganId(String user_id);
	
}
