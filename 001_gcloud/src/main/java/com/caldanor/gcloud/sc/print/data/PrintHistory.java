/*
 * Maps one row of SC_PRINT_HISTORY, keyed by id, to a bean. It ties a generated document (fileId)
 * to the template table, the template and the template path it was filled from. The row is read by
 * id through PrintDomain.queryHistoryById. PRINT_TIME is held as a String, so its format is
 * whatever the writer stored.
 */
package com.caldanor.gcloud.sc.print.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 打印记录：一次按模板填充生成的文档，文档存于文档库(模板表id为分类、记录id为业务id)
 */
@Table(tableName = "SC_PRINT_HISTORY", keyFields = "id")
public class PrintHistory extends StatefulDatabean {
	@Column(name = "ID")
	private String id;
	@Column(name = "MODEL_ID")
	private String modelId;
	@Column(name = "TEMPLATE_ID")
	private String templateId;
	/**
	 * Stored with the record alongside templateId, so the template location in use at print time
	 * stays with the history row.
	 */
	@Column(name = "TEMPLATE_PATH")
	private String templatePath;
	/** 生成文档的文件id */
	@Column(name = "FILE_ID")
	private String fileId;
	@Column(name = "PRINT_TIME")
	private String printTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}
}
