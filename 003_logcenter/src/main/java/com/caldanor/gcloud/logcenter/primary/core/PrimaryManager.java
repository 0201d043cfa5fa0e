/*
 * Implements the manager for primary logs by delegating to the primary log domain service looked
 * up from ServiceFactory. init must run first: it resolves the module by code and, if one is
 * found, takes its data source and turns off local output. After that, append saves through the
 * domain; otherwise append only writes the item's local message to log4j at warn level.
 */
package com.caldanor.gcloud.logcenter.primary.core;

import com.caldanor.gcloud.logcenter.core.AbstractManager;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryModule;
import com.caldanor.gcloud.logcenter.primary.domain.IPrimaryLogDomain;
import com.caldanor.hsf.config.ServiceFactory;

import org.apache.log4j.Logger;
import org.loushang.next.data.DataSet;

/**
 * 初级日志管理器对象 管理器上记录了日志对应的模块和数据源，本地输出标志和初始化管理器动作
 * 
 */
public class PrimaryManager extends AbstractManager<PrimaryItem, DataSet, PrimaryQueryParameter, PrimaryModule> {
    private IPrimaryLogDomain primaryLogDomain = (IPrimaryLogDomain) ServiceFactory.getService("logCenter.primaryService");
    private static Logger log = Logger.getLogger(PrimaryManager.class);
    @Override
    public void init(String moduleCode) {
        setModule(primaryLogDomain.isModuleExistByCode(moduleCode));
        // An unknown code leaves the module null, isLocal true and the data source unset.
        if(this.getModule() != null){
            this.setDataSourceName(getModule().getDataSource());
            this.setLocal(false);
        }
    }

    @Override
    public boolean append(PrimaryItem t) {
        if(isLocal()){
            log.warn(t.getLocalMsg());
            return true;
        }else{
            return primaryLogDomain.saveLogger(t, getDataSourceName());
        }
    }

    @Override
    public DataSet query(PrimaryQueryParameter p) {
        return primaryLogDomain.queryLogger(p, getDataSourceName());
    }

    @Override
    public PrimaryModule hasRegisted(String moduleCode) {
        return primaryLogDomain.isModuleExistByCode(moduleCode);
    }

    @Override
    public PrimaryModule regist(PrimaryModule m) {
        return primaryLogDomain.saveModule(m);
    }
}
