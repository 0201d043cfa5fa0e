/*
 * Declares lookups returning a serial number string by code, optionally with parameters, plus
 * getIncreaseSerNumer taking a map.
 */
package com.caldanor.gcloud.sc.sernumber.service;

import java.util.Map;

public interface ISerNumberService {
	public String getSerNumberBySerNumberCode(String serNumberCode);  
	public String getIncreaseSerNumer(Map<String,Object> maps);
	public String getSerNumberBySerNumberCode(String serNumberCode, Map<String,String> paramMap);
}
