/*
 * Keeps application parameters in a local cache filled from the service looked up as
 * sc.paramServerService and from local configuration. getInstance supplies the single instance.
 * getAllParametersFromServer bulk-loads the cache. getParameter reads the cache and falls back to
 * a per-key server call, which caches its result. Both server calls identify this instance by the
 * host IP from getHostIp and the service.port setting.
 */
package com.caldanor.gcloud.sc.parametercenter.client;

import com.caldanor.gcloud.sc.parametercenter.domain.IParamServerDomain;
import com.caldanor.hsf.config.ServiceFactory;
import com.caldanor.hsf.service.common.utils.ServiceConfigUtils;
import com.lc.gcloud.framework.cache.GCloudLoaclCache;
import com.lc.gcloud.framework.util.GCloudConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用于从参数中心获取数据到本地缓存
 */
public class ParamClientUtil {
	private Log log = LogFactory.getLog(ParamClientUtil.class);
	//服务端参数支持服务
	private IParamServerDomain paramServerDomain = (IParamServerDomain) ServiceFactory.getService("sc.paramServerService");
	//本地缓存
	private GCloudLoaclCache gCloudLoaclCache = GCloudLoaclCache.getInstance();

	/**
	 * 从本地缓存获取参数，缓存中没有时从服务器获取
	 * @param key
	 * @return
	 */
	public String getParameter(String key){
		// A null or empty cached value counts as missing, so a key whose stored value is empty
		// goes to the server on every call.
		String paramValue = (String) gCloudLoaclCache.get(key);
		if(StringUtils.isEmpty(paramValue)){
			paramValue = getParameterByCodeFromServer(key);
		}		
		return paramValue;
	}
	
	/**
	 * 从参数服务获取参数值并且设置到本地缓存中。
	 */
	public void getAllParametersFromServer(){
		String hostIp = this.getHostIp();
		String servicePort = ServiceConfigUtils.getString("service.port");
		//获取特定的参数
		Map<String,String> paramValuesMap = paramServerDomain.getAllParamValuesForAppInstance(hostIp, servicePort);
		// Server values are written first and local configuration second; if setAll overwrites
		// existing keys, a key present in both ends up with the local value.
		gCloudLoaclCache.setAll(paramValuesMap);
		log.debug("从设置中心加载“" + paramValuesMap.size() + "”条数据到本地。");
		//获取本地配置作为参数
		Map<String,String> localConfigMap = GCloudConfig.getInstance().getConfigMap();
		gCloudLoaclCache.setAll(localConfigMap);
		log.debug("从本地加载“" + localConfigMap.size() + "”条数据到本地。");
	}

	/**
	 * 从服务器上获取参数。
	 * @param paramCode 参数编号
	 * @return
	 */
	private String getParameterByCodeFromServer(String paramCode){
		String hostIp = this.getHostIp();
		String servicePort = ServiceConfigUtils.getString("service.port");
		String paramValue = paramServerDomain.getParamValueByParamCode(hostIp,servicePort,paramCode);
		//设置到本地
		gCloudLoaclCache.set(paramCode, paramValue);
		return paramValue;
	}
	
	/**
	 * 获取本机IP
	 * @return
	 */
	public String getHostIp(){
		// If the local host cannot be resolved, the stack trace is printed and an empty string is
		// returned instead of an IP.
		String ip = "";
        InetAddress netAddress = null;
        try {
			netAddress = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
        if(netAddress == null){
        	return ip;
        }
        ip = netAddress.getHostAddress(); //get the ip address
        return ip;
    }
	private ParamClientUtil(){}
	private static ParamClientUtil paramaterClientUtil = null;
	
	/**
	 * synchronized makes the null check and the creation atomic, so concurrent first calls share
	 * one instance and the service lookup in the field initializers runs once.
	 */
	public synchronized static ParamClientUtil getInstance(){
		if(paramaterClientUtil == null) paramaterClientUtil = new ParamClientUtil();
		return paramaterClientUtil;
	}
}
