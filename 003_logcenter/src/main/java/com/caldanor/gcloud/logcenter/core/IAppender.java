package com.caldanor.gcloud.logcenter.core;

/**
 * 抽象日志添加接口
 * 
 */
public interface IAppender<T> {
    /**
     * 日志添加方法
     * @param data
     *            日志数据
     * @return 日志添加是否成功
     */
    boolean append(T data);
}
