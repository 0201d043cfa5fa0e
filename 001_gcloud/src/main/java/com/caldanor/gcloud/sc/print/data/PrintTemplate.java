/*
 * Maps one row of SC_PRINT_TEMPLATE, keyed by id, to a bean. A row is located by the combination
 * of template table, template category (model type), form and template type. The Word file itself
 * is not in the row: printDocId and modelId together locate it in the document library.
 * PrintDomain.getTemplateById loads a row by id, and PrintService's lookup by model id and model
 * type answers with this id and PRINT_DOC_ID joined by a comma.
 */
package com.caldanor.gcloud.sc.print.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 打印模板：模板表、模板类别、表单及模板类型下的一个word模板，文件存于文档库(PRINT_DOC_ID)
 */
@Table(tableName = "SC_PRINT_TEMPLATE", keyFields = "id")
public class PrintTemplate extends StatefulDatabean {
	@Column(name = "ID")
	private String id;
	/** 模板表id，也是模板文件在文档库中的业务分类 */
	@Column(name = "MODEL_ID")
	private String modelId;
	/**
	 * Refers to a category, a PrintTemplateType, under the same modelId.
	 */
	@Column(name = "MODEL_TYPE_ID")
	private String modelTypeId;
	@Column(name = "FORM_ID")
	private String formId;
	@Column(name = "TEMPLATE_TYPE_ID")
	private String templateTypeId;
	@Column(name = "TEMPLATE_NAME")
	private String templateName;
	/** 模板文件在文档库中的业务id */
	@Column(name = "PRINT_DOC_ID")
	private String printDocId;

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

	public String getModelTypeId() {
		return modelTypeId;
	}

	public void setModelTypeId(String modelTypeId) {
		this.modelTypeId = modelTypeId;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getTemplateTypeId() {
		return templateTypeId;
	}

	public void setTemplateTypeId(String templateTypeId) {
		this.templateTypeId = templateTypeId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getPrintDocId() {
		return printDocId;
	}

	public void setPrintDocId(String printDocId) {
		this.printDocId = printDocId;
	}
}
