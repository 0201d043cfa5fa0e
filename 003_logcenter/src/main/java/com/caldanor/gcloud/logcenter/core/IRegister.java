package com.caldanor.gcloud.logcenter.core;

/**
 * 模块注册
 * 
 */
public interface IRegister<M> {
    /**
     * 根据模块编号判断模块是否已注册
     * @return 如果模块已注册，则返回以注册的M对象，否则返回null
     */
    public M hasRegisted(String moduleCode);
    
    /**
     * 注册模块
     * @return 保存成功的M对象
     */
    public M regist(M m);
}
