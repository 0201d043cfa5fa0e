/*
 * Facade over three domain services, each fetched by name from ServiceFactory into an instance
 * field when the shared instance is first built: template settings, template filling and
 * bookmarks, and print history. Most methods pass their arguments straight to one service and
 * return its result. Only getPrintModelByModelIdAndModelType reshapes the answer, into a
 * comma-joined string.
 */
package com.caldanor.gcloud.printtemplate.client;

import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateHistoryInfoDomain;
import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateModelChildDomain;
import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateModelSetDomain;
import com.caldanor.hsf.config.ServiceFactory;

import java.util.List;
import java.util.Map;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;

public class PrintTemplateUtil{
	private static PrintTemplateUtil printTemplateUtil = null;
	/**
	 * Synchronized so that concurrent first calls build only one instance, and so do only one set
	 * of service lookups; later calls return the cached object.
	 */
	public synchronized static PrintTemplateUtil getInstance(){
		if(printTemplateUtil == null){
			printTemplateUtil = new PrintTemplateUtil();
		}
		return printTemplateUtil;
	}
	/**
	 * 得到打印模板设置领域服务
	 */
	private IPrintTemplateModelSetDomain printTemplateModelSetDomain =  (IPrintTemplateModelSetDomain) ServiceFactory
			.getService("printTemplateModelSetService");
	private IPrintTemplateModelChildDomain printTemplateModelChildDomain = (IPrintTemplateModelChildDomain)ServiceFactory
			.getService("printTemplateService");
	private IPrintTemplateHistoryInfoDomain printTemplateHistoryInfoDomain = (IPrintTemplateHistoryInfoDomain)ServiceFactory.getService("printHistoryService");
	public List  getFieldLabels(String templatePath, String templateId){
		return printTemplateModelChildDomain.getFieldLabels(templatePath,templateId);
		
	}
	/**
	 * The raw paramMap is handed to a method typed Map<String,String>, so its keys and values are
	 * expected to be strings.
	 */
	public Map<String,String> printTemplateWordByMap(List dataList, Map paramMap) {
		return printTemplateModelChildDomain.printTemplateWordByMap(dataList,paramMap);
	}
	
	/**
	 * 根据modelId、modelTypeId、formId及templateTypeId 获取打印模板信息
	 * @param modelId
	 * @param modelTypeId
	 * @param formId
	 * @param templateTypeId
	 * @return 唯一匹配时返回"ID,PRINT_DOC_ID"，否则返回"false"
	 */
	public String getPrintModelByModelIdAndModelType(String modelId,
			String modelTypeId, String formId,String templateTypeId) {
		DataSet ds =  printTemplateModelChildDomain.getPrintModelByModelIdAndModelType(modelId,modelTypeId,formId,templateTypeId);
		// Zero matches and several matches both give "false", so only a single, unambiguous
		// template yields an answer.
		if (ds.getCount() != 1) {
			return "false";
		} else {
			Record rec = ds.getRecord(0);
			String id = (String) rec.get("ID");
			String printDocId = (String) rec.get("PRINT_DOC_ID");
			// For example, ID "a1" and PRINT_DOC_ID "d9" give "a1,d9"; a null column value is
			// joined as the text "null".
			return id + "," + printDocId;
		}	
	} 
	
	public void savePrintHistoryInfo(Map valueMap){
		printTemplateHistoryInfoDomain.savePrintHistoryInfo(valueMap);
	}
	
	public DataSet queryPrintHistoryInfoBySerialNo(String serialNo){
		return printTemplateHistoryInfoDomain.queryPrintHistoryInfoBySerialNo(serialNo);
	}
	
	public boolean savePrintHistoryInfoByHistoryId(String historyId){
		return printTemplateHistoryInfoDomain.savePrintHistoryInfoByHistoryId(historyId);
	}
	
	/**
	 * 通过查询封装集的方法，查询打印模板设置数据封装集记录
	 * @param parameterSet
	 * @return
	 */
	public DataSet queryPrintTemplateModelSet(ParameterSet parameterSet) {
		return printTemplateModelSetDomain.query(parameterSet);		
	}

}
