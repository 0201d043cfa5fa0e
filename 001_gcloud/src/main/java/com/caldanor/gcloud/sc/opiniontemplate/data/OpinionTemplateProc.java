/*
 * Maps one row of FORM_OPINION_TEMPLATE_PROC, keyed by its own id, linking an opinion template
 * through opinionTemplateId to a process definition given by procDefId and procDefUniqueId. It is
 * the element type of IOpinionTemplateProcDao, whose deleteByTemplateId removes these rows by
 * template.
 */
package com.caldanor.gcloud.sc.opiniontemplate.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 意见模板和流程关系
 */
@Table(tableName = "FORM_OPINION_TEMPLATE_PROC", keyFields = { "id" })
public class OpinionTemplateProc extends StatefulDatabean {
	
	// ID
	@Column(name = "ID")
	private String id;
	
	// 意见模板ID
	@Column(name = "OPINION_TEMPLATE_ID")
	private String opinionTemplateId;
	
	// 流程定义ID
	@Column(name = "PROC_DEF_ID")
	private String procDefId;
	
	// 流程定义唯一ID
	@Column(name = "PROC_DEF_UNIQUE_ID")
	private String procDefUniqueId;
	
	// 流程名称
	@Column(name = "PROC_DEF_NAME")
	private String procDefName;
	
	
	// procDefName is a stored column here, so the process name is saved on the link row itself.
	public String getProcDefName() {
		return procDefName;
	}
	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOpinionTemplateId() {
		return opinionTemplateId;
	}
	public void setOpinionTemplateId(String opinionTemplateId) {
		this.opinionTemplateId = opinionTemplateId;
	}
	public String getProcDefId() {
		return procDefId;
	}
	public void setProcDefId(String procDefId) {
		this.procDefId = procDefId;
	}
	public String getProcDefUniqueId() {
		return procDefUniqueId;
	}
	public void setProcDefUniqueId(String procDefUniqueId) {
		this.procDefUniqueId = procDefUniqueId;
	}

}
