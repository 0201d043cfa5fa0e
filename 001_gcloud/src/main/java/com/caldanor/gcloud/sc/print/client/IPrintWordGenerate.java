package com.caldanor.gcloud.sc.print.client;

import java.util.List;
import java.util.Map;

/**
 * 获取模板并替换生成word文档
 * 接口类 委托给实现类
 */
public interface IPrintWordGenerate {

	/**
	 * 获取模板并替换生成word文档
	 * @param bookMarkReplace 书签的值
	 * @param paramMap 
	 * @return word路径
	 * @throws Exception
	 */
	public Map<String,String> generate(List<Map> bookMarkReplace,Map<String,Object> paramMap) throws Exception;
	
}
