/*
 * Implements IParamClientDomain by passing each call straight to the cache from
 * GCloudLoaclCache.getInstance(), the same call ParamClientUtil uses to obtain the cache it reads
 * and fills.
 */
package com.caldanor.gcloud.sc.parametercenter.client.domain.impl;

import com.caldanor.gcloud.sc.parametercenter.client.domain.IParamClientDomain;
import com.lc.gcloud.framework.cache.GCloudLoaclCache;

import java.util.Map;

public class ParamClientDomain implements IParamClientDomain {
	private GCloudLoaclCache gCloudLoaclCache = GCloudLoaclCache.getInstance();

	@Override
	public void setAllParams(Map<String, String> map) {
		gCloudLoaclCache.setAll(map);
	}

	@Override
	public void setParam(String key, String value) {
		gCloudLoaclCache.set(key, value);
	}

	@Override
	public void removeParam(String key) {
		gCloudLoaclCache.delete(key);
	}


	@Override
	public void clearParams() {
		gCloudLoaclCache.flushAll();
	}

}
