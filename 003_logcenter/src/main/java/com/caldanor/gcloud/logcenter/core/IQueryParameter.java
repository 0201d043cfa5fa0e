package com.caldanor.gcloud.logcenter.core;

/**
 * 查询参数
 * 
 */
public interface IQueryParameter {}
