/*
 * Maps one row of SC_PRINT_TEMPLATE_TYPE, keyed by id, to a bean. PrintDomain lists the types of
 * one modelId ordered by seq.
 */
package com.caldanor.gcloud.sc.print.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 模板分类：一个打印模板表(modelId)下的一种模板类型
 */
@Table(tableName = "SC_PRINT_TEMPLATE_TYPE", keyFields = "id")
public class PrintTemplateType extends StatefulDatabean {
	@Column(name = "ID")
	private String id;
	@Column(name = "MODEL_ID")
	private String modelId;
	@Column(name = "MODEL_TYPE")
	private String modelType;
	/**
	 * Sort position within one modelId. It is an Integer rather than an int, so it may be null.
	 */
	@Column(name = "SEQ")
	private Integer seq;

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

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}
}
