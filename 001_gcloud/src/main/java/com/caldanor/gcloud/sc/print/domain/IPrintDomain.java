package com.caldanor.gcloud.sc.print.domain;

import com.caldanor.gcloud.sc.print.data.PrintHistory;
import com.caldanor.gcloud.sc.print.data.PrintTemplate;

import org.loushang.next.data.DataSet;

/**
 * 打印领域接口：模板分类、模板及打印记录的查询
 */
public interface IPrintDomain {
	/** 模板表下的模板分类，按SEQ排序 */
	public DataSet getTemplateTypeByModelId(String modelId);

	/** 打印记录，不存在时为null */
	public PrintHistory queryHistoryById(String historyId);

	/** 打印模板，不存在时为null */
	public PrintTemplate getTemplateById(String id);
}
