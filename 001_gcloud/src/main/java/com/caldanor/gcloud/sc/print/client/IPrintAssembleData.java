package com.caldanor.gcloud.sc.print.client;

import java.util.Map;

/**
 * 组装数据
 * 接口类 委托给实现类
 */
public interface IPrintAssembleData {

	/**
	 * 组装数据传入组装方法并返回相应map
	 * map参数请参考前期约定的参数格式
	 */
	public Map<String,Object> assemble(Map<String,Object> paramMap) throws Exception;
	
}
