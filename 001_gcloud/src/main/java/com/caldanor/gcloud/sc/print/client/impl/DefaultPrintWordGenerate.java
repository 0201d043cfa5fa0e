/*
 * Generates the document by passing the bookmark list and parameter map to the print service and
 * returning its result map unchanged. The service is looked up in the constructor, which PrintUtil
 * calls when it first creates and caches this class.
 */
package com.caldanor.gcloud.sc.print.client.impl;

import com.caldanor.gcloud.sc.print.client.IPrintWordGenerate;
import com.caldanor.gcloud.sc.print.service.IPrintService;
import com.caldanor.hsf.config.ServiceFactory;

import java.util.List;
import java.util.Map;

public class DefaultPrintWordGenerate implements IPrintWordGenerate {

	private IPrintService printService;
	
	public DefaultPrintWordGenerate(){
		printService = (IPrintService)ServiceFactory.getService("sc.printService");
	}
	
	/**
	 * 调用打印服务生成word文档
	 * @param bookMarkReplace
	 * @param paramMap
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public Map<String,String> generate(List<Map> bookMarkReplace,Map<String, Object> paramMap) throws Exception {
		return printService.printTemplateWordByMap(bookMarkReplace,paramMap);
	}
	
}
