package com.caldanor.gcloud.sc.print.client;

import java.util.List;
import java.util.Map;

/**
 * 解析模板 找出替换书签并赋值
 * 接口类 委托给实现类
 */
public interface IPrintBookmarkReplace {

	/**
	 * 解析模板 找出替换书签并赋值
	 * @param paramMap
	 * @return 书签的值
	 * @throws Exception
	 */
	public List<Map> replace(Map<String,Object> paramMap) throws Exception;
	
}
