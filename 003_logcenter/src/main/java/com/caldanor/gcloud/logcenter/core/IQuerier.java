package com.caldanor.gcloud.logcenter.core;

/**
 * 抽象日志查询接口
 * 
 */
public interface IQuerier<R, P extends IQueryParameter> {
    /**
     * 日志查询方法
     * @param p
     *            日志查询参数
     * @return 日志查询结果
     */
    R query(P p);
}
