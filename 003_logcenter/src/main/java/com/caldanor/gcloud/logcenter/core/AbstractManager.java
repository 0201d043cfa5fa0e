/*
 * Keeps the state every manager shares, a local-output flag that starts true, the module object
 * and the data source name, behind plain accessors; subclasses supply init, append, query and
 * registration.
 */
package com.caldanor.gcloud.logcenter.core;

/**
 * 缺省管理器对象
 * 
 */
public abstract class AbstractManager<T, R, P extends IQueryParameter, M> implements IManager<T, R, P, M> {
    /*是否应该写本地*/
    // isLocal 标识是否将日志写到logger文件或控制台
    private boolean isLocal = true;
    
    /* 模块对象 */
    private M module = null;
    
    /*数据源名称*/
    private String dataSourceName;
    
    public boolean isLocal() {
        return isLocal;
    }
    
    /**
     * PrimaryManager.init clears this once its module is found.
     */
    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }
    
    public M getModule() {
        return module;
    }
    
    public void setModule(M module) {
        this.module = module;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }
}
