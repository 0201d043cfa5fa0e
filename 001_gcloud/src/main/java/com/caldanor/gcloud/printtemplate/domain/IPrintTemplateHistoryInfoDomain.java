/*
 * Contract for print history records: query, insert, update, save and batch delete on
 * PrintTemplateHistoryInfo beans, plus lookups and saves keyed by serial number or history id.
 * PrintTemplateUtil reaches it through the "printHistoryService" registration.
 */
package com.caldanor.gcloud.printtemplate.domain;

import com.caldanor.gcloud.printtemplate.data.PrintTemplateHistoryInfo;

import java.util.List;
import java.util.Map;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 打印模板历史记录的领域类接口，定义打印历史记录操作相关的方法；
 *
 */
public interface IPrintTemplateHistoryInfoDomain {
	public DataSet query(ParameterSet parameterSet);

	public void insert(PrintTemplateHistoryInfo printTemplateHistoryInfo);

	public void update(PrintTemplateHistoryInfo printTemplateHistoryInfo);

	public void save(List<PrintTemplateHistoryInfo> printTemplateHistoryInfoList);

	public void batchDelete(String[] historyInfoIds);
	
	public void saveHistoryInfoById(String serialNo,String historyId,Map<String,String> valueMap);
	
	public PrintTemplateHistoryInfo getHistoryPrintInfoById(String historyId);

	public void savePrintHistoryInfo(Map valueMap);
	
	public DataSet queryPrintHistoryInfoBySerialNo(String serialNo);
	
	/**
	 * This is the only save method that returns a boolean; PrintTemplateUtil passes that result
	 * back unchanged.
	 */
	public boolean savePrintHistoryInfoByHistoryId(String historyId);
	
	DataSet getTemplateHistory(ParameterSet paramSet);
}
