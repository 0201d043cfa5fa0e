/*
 * Contract for filling Word templates from data and for managing a template's bookmarks, which are
 * addressed by templatePathId and bookmark name. PrintTemplateUtil uses the fill, field-label and
 * template lookup methods.
 */
package com.caldanor.gcloud.printtemplate.domain;

import java.util.List;
import java.util.Map;

import org.loushang.next.data.DataSet;

/**
 * 打印模板领域类接口，定义word模板填充及书签操作相关的方法
 * 
 */
public interface IPrintTemplateModelChildDomain {
	public Map<String, String> printTemplateWordByMap(List listMap, Map<String, String> namedValueMap);
	public List getFieldLabels(String templatePath,String templateId);
	public DataSet getPrintModelByModelIdAndModelType(String modelId,  String modelTypeId, String formId,String templateTypeId);

	public DataSet queryTemplateBookmarks(String templatePathId);

	public DataSet queryTemplateBookmark(String templatePathId, String bookMarkName);

	/**
	 * The insert, update and delete bookmark methods each return an int, unlike the query methods,
	 * which return a DataSet.
	 */
	public int insertTemplateBookmark(String bookMarkName, String bookMarkValue, String templatePathId);

	public int updateTemplateBookmark(String bookMarkName, String bookMarkValue, String templatePathId);

	public int delTemplateBookmark(String bookMarkName, String templatePathId);
}
