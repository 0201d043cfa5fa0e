/*
 * Passes print requests to the shared PrintTemplateUtil instance, pulling arguments out of the
 * caller's maps where needed. It keeps no state of its own. Bookmark listing, Word filling and
 * template lookup each make a single call on that utility.
 */
package com.caldanor.gcloud.sc.print.service.impl;

import com.caldanor.gcloud.printtemplate.client.PrintTemplateUtil;
import com.caldanor.gcloud.sc.print.service.IPrintService;

import java.util.List;
import java.util.Map;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 打印服务(sc.printService)：经PrintTemplateUtil交给打印模板领域服务
 */
public class PrintService implements IPrintService {

	/** 参数中templatePath、templateId所指模板的可填报书签 */
	@SuppressWarnings("unchecked")
	public List<String> getBookmarkByTemplateInfo(Map<String, Object> printTempalte) {
		// Both entries are cast to String, so a value of another type throws ClassCastException. A
		// missing key passes null on.
		return PrintTemplateUtil.getInstance().getFieldLabels((String) printTempalte.get("templatePath"),
				(String) printTempalte.get("templateId"));
	}

	public Map<String, String> printTemplateWordByMap(List<Map> printData, Map<String, Object> printTempalte) {
		// Hands both the data rows and the template map through unchanged. The returned map comes
		// straight from the utility.
		return PrintTemplateUtil.getInstance().printTemplateWordByMap(printData, printTempalte);
	}

	/** 唯一匹配时为"ID,PRINT_DOC_ID"，否则为"false" */
	public String getTemplateByModelIdAndModelType(String modelId, String modelTypeId, String formId,
			String templateTypeId) {
		// The four identifiers are passed through in the same order.
		return PrintTemplateUtil.getInstance().getPrintModelByModelIdAndModelType(modelId, modelTypeId, formId,
				templateTypeId);
	}

	public void savePrintHistoryInfo(Map typeMap) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryPrintHistoryInfoBySerialNo(String historyId) {
		throw new UnsupportedOperationException();
	}

	public boolean savePrintHistoryInfoByHistoryId(String historyId) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryTemplateBookmark(String tcfId, String bookmarkCode) {
		throw new UnsupportedOperationException();
	}

	public void insertTemplateBookmark(String tcfId, String bookmarkCode, String bookmarkName) {
		throw new UnsupportedOperationException();
	}

	public void updateTemplateBookmark(String tcfId, String bookmarkCode, String bookmarkName) {
		throw new UnsupportedOperationException();
	}

	public String getTemplateUpdateTime(String fileId) {
		throw new UnsupportedOperationException();
	}

	public DataSet getTemplateByModelIdAndModelType(ParameterSet parameter) {
		throw new UnsupportedOperationException();
	}
}
