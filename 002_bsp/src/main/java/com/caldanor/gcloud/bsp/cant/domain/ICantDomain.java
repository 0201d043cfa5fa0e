/*
 * Declares one query returning the authorized post list as strings.
 */
package com.caldanor.gcloud.bsp.cant.domain;

import java.util.List;

public interface ICantDomain {
	
	/**
	 * 获取授权岗位集合
	 * @return
	 */
	public List<String> getCantList();
	
}
