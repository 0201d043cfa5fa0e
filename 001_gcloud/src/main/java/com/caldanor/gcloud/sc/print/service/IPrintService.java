/*
 * Declares the print operations: reading the bookmark labels of a template, filling a template
 * with a list of data maps and recording the result as print history, looking up template content
 * by model, type and form, and keeping bookmark code and name rows per template. Only the
 * operation list and its return types are fixed here.
 */
package com.caldanor.gcloud.sc.print.service;

import java.util.List;
import java.util.Map;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

public interface IPrintService {
	/**
	 * 根据打印模板信息获取模板中的标签
	 * @param printTempalte
	 * @return
	 */
	public List<String> getBookmarkByTemplateInfo(Map<String,Object> printTempalte);
	
	/**
	 * 根据打印的模板和数据保存打印信息表
	 * print_history打印流程id标识
	 * @return
	 */
	public Map<String,String> printTemplateWordByMap(List<Map> printData,Map<String,Object> printTempalte);
	
	/**
	 * 根据模板Id和类型获取模板内容
	 * @param modelId
	 * @param modelTypeId
	 * @return
	 */
	public String getTemplateByModelIdAndModelType(String modelId,String modelTypeId,String formId,String templateTypeId);
	
	/**
	 * 根据打印输出数据保存到打印表
	 * @param typeMap
	 */
	public void savePrintHistoryInfo(Map typeMap);
	
	/**
	 * 根据打印流水号HISTORYID
	 * @param historyId
	 */
	public DataSet queryPrintHistoryInfoBySerialNo(String historyId);
	
	/**
	 * Takes only the history id, where savePrintHistoryInfo takes a map, and reports its outcome
	 * as a boolean.
	 */
	public boolean savePrintHistoryInfoByHistoryId(String historyId);

	/**
	 * A bookmark row is keyed by the template id tcfId together with bookmarkCode; the insert and
	 * update below take the same pair plus a display name.
	 */
	public DataSet queryTemplateBookmark(String tcfId, String bookmarkCode);

	public void insertTemplateBookmark(String tcfId, String bookmarkCode, String bookmarkName);

	public void updateTemplateBookmark(String tcfId, String bookmarkCode, String bookmarkName);
	/**
	 * 获取文件最近一次更新时间
	 * @param fileId
	 * @return
	 */
	public String getTemplateUpdateTime(String fileId);
	
	/**
	 * Overload of the four-string lookup that takes its criteria in a ParameterSet and returns the
	 * matching rows as a DataSet instead of a content string.
	 */
	public DataSet getTemplateByModelIdAndModelType(ParameterSet parameter);
}
