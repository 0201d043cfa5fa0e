/*
 * Resolves system parameter values by key through one shared instance, reading through the remote
 * cache when the openCache setting is "true" and otherwise querying IParamsConfDao directly.
 */
package com.caldanor.gcloud.systemparameter.client;

import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.cache.api.RemoteCache;
import com.lc.gcloud.cache.util.CacheUtil;
import com.lc.gcloud.framework.util.GCloudConfig;

public class SystemParamsUtil {
	private static GCloudConfig gCloudConfig = GCloudConfig.getInstance();
	/**
	 * Read once at class load, so changing the setting later has no effect here.
	 */
	private static String openCache = gCloudConfig.getString("openCache");
	private IParamsConfDao paramsConfDao = (IParamsConfDao) ServiceFactory.getService("gcloudSystemParamsService");
	private static SystemParamsUtil systemParamsUtil = null;

	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static SystemParamsUtil getInstance() {
		if (systemParamsUtil == null) {
			systemParamsUtil = new SystemParamsUtil();
		}
		return systemParamsUtil;
	}

	public String getAttrValue(String attrKey) {
		String attrValue = null;
		// Any value other than exactly "true" skips the cache.
		if (openCache.equals("true")) {
			RemoteCache remoteCache = RemoteCache.getInstance();
			String attrKeyWrapper = generateAttrPropKey(attrKey);
			attrValue = remoteCache.getString(attrKeyWrapper);
			if (attrValue == null) {
				attrValue = paramsConfDao.getAttrValue(attrKey);
				// Null results are never cached, so an absent key reaches the DAO on every call.
				if (attrValue != null) {
					remoteCache.set(attrKeyWrapper, attrValue);
				}
			}
		} else {
			attrValue = paramsConfDao.getAttrValue(attrKey);
		}
		return attrValue;
	}

	private String generateAttrPropKey(String attrKey) {
		// The cache key combines the "SP" prefix with attrKey.
		return CacheUtil.getInstance().generateKey("SP", new Object[]{attrKey});
	}
}
