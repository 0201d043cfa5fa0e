package com.caldanor.gcloud.printtemplate.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 该databean用于存储打印模板设置(模板表)信息 与打印模板设置表相匹配
 */
@Table(tableName = "SC_PRINT_TEMPLATE_MODEL_SET", keyFields = "id")
public class PrintTemplateModelSet extends StatefulDatabean {
	@Column(name = "ID")
	private String id;
	/** 模板表id */
	@Column(name = "MODEL_ID")
	private String modelId;
	/** 模板表名称 */
	@Column(name = "MODEL_NAME")
	private String modelName;
	/** 表单id */
	@Column(name = "FORM_ID")
	private String formId;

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

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}
}
