/*
 * Operations for writing, removing and clearing parameters held in a client-side store.
 */
package com.caldanor.gcloud.sc.parametercenter.client.domain;

import java.util.Map;

public interface IParamClientDomain {

	public void setAllParams(Map<String,String> map);
	
	public void setParam(String key, String value);
	
	public void removeParam(String key);
	
	public void clearParams();
}
