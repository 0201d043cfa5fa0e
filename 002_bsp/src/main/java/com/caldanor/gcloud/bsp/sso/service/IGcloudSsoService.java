package com.caldanor.gcloud.bsp.sso.service;

import com.caldanor.gcloud.bsp.sso.data.GcloudSso;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 领域服务接口
 * 
 */
public interface IGcloudSsoService {
	/**
	 * 查询单点登录列表
	 * @param parameters
	 * @return
	 */
	public DataSet query(ParameterSet parameters);
	/**
	 * 新增一条单点登录记录
	 * @param gcloudSso
	 * @return
	 */
	public GcloudSso insert(GcloudSso gcloudSso);
	/**
	 * 更新一条单点登录纪录
	 * @param gcloudSso
	 * @return
	 */
	public GcloudSso update(GcloudSso gcloudSso);
	/**
	 * 根据SSO_ID 删除单条单点登录记录
	 * @param ssoId
	 * @return
	 */
	public int delete(String ssoId);
	/**
	 * 根据退出URL 删除所有相同退出地址下单点登录纪录
	 * @param logoutUrl
	 * @return
	 */
	public int deleteByUrl(String logoutUrl);
	/**
	 * 根据多个字段的查询条件删除部分单点登录信息
	 * @param fields 查询字段
	 * @param values  对应于字段的值
	 * @return
	 */
	public int delByConditions(String[] fields,String[] values);
	/**
	 * 判断是否存在单点登录
	 * @param fields 对比字段
	 * @param values 对应的值
	 * @return
	 */
	public boolean isExist(String[] fields,String[] values);
	
}
