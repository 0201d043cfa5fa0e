/*
 * Lazily creates one shared instance whose DAO, looked up by service name, answers every call;
 * both query methods just forward to it.
 */
package com.caldanor.gcloud.authority.bizauthority.client;

import com.caldanor.hsf.config.ServiceFactory;

import java.util.Map;

/**
 * @Description: 业务权限客户端jar使用工具类
 */
public class BizAuthorityUtil {

	private IBizLimitDefDao bizLimitDefDao = (IBizLimitDefDao) ServiceFactory.getService("gcloudAuthorityService");
    private static BizAuthorityUtil bizAuthorityUtil = null;

    /**
     * Synchronized so that concurrent first calls cannot build two instances and repeat the
     * service lookup.
     */
    public synchronized static BizAuthorityUtil getInstance(){
       if(bizAuthorityUtil==null){
           bizAuthorityUtil = new BizAuthorityUtil();
       }
       return bizAuthorityUtil;
    }

  
    public Map<String,String> getBizAuthorityByOgranId(String organId){
    	return bizLimitDefDao.getBizLimitDefByOgranId(organId);
    }

    public Map<String,String> getLoginUserBizLimitDef(){
        return bizLimitDefDao.getLoginUserBizLimitDef();
    }

}
