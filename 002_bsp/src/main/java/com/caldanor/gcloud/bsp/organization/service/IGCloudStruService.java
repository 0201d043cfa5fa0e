package com.caldanor.gcloud.bsp.organization.service;

import java.util.List;
import java.util.Map;

/**
 * 组织结构服务接口
 * 
 */
public interface IGCloudStruService {

	/**
	 * 根据条件查询组织机构列表
	 * 
	 * @return
	 */
	public List getStruList(Map<String, String> queryCondition);
	
	
}
