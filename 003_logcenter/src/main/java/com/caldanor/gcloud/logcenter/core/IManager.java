package com.caldanor.gcloud.logcenter.core;

/**
 * 管理器
 * 
 */
public interface IManager<T, R, P extends IQueryParameter, M> extends IAppender<T>, IQuerier<R, P>, IRegister<M> {
    /**
     * 管理器初始化
     * 初始化管理器涉及内容：
     *     通过模块名称从模块表中获取数据源名称
     *     为管理器设置数据源名称
     * @param moduleCode
     */
    public void init(String moduleCode);
}
