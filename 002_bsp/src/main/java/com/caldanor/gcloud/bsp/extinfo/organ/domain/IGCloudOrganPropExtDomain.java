package com.caldanor.gcloud.bsp.extinfo.organ.domain;

/**
 * 组织属性扩展
 */
public interface IGCloudOrganPropExtDomain {

	/**
	 * 根据组织编号获取
	 * @param organId 组织id
	 * @param propDefId 属性名称
	 * @return
	 */
	public String queryPropExtVal(String organId,String propDefId);
	
}
