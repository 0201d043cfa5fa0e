/*
 * Maps one row of FORM_OPINION_TEMPLATE to a bean keyed by opinionTemplateId, and is the element
 * type of IOpinionTemplateDao. Each stored field has a Column annotation naming its column.
 * memberName and procDefName are marked Transient and so have no column. Every field, including
 * the public flags and the creation time, is a plain String with a getter and setter that do no
 * checks, so whatever a caller or query supplies is kept as is.
 */
package com.caldanor.gcloud.sc.opiniontemplate.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.dao.Transient;
import org.loushang.next.data.StatefulDatabean;

/**
 * 意见模板
 */
@Table(tableName = "FORM_OPINION_TEMPLATE", keyFields = { "opinionTemplateId" })
public class OpinionTemplate extends StatefulDatabean {
	
	// 意见模板ID
	@Column(name = "OPINION_TEMPLATE_ID")
	private String opinionTemplateId;
	
	// 意见模板
	@Column(name = "OPINION_TEMPLATE")
	private String opinionTemplate;
	
	// 是否公开给成员
	@Column(name = "IS_PUBLIC_MEMBER")
	private String isPublicMember;
	
	// 是否公开给流程
	@Column(name = "IS_PUBLIC_PROCESS")
	private String isPublicProcess;
	
	// 创建机构ID
	@Column(name = "CREATER_ORGAN_ID")
	private String createrOrganId;
	
	// 创建机构名称
	@Column(name = "CREATER_ORGAN_NAME")
	private String createrOrganName;
	
	// 创建时间
	@Column(name = "CREATE_TIME")
	private String createTime;
	
	// 是否公开
	@Column(name = "IS_PUBLIC")
	private String isPublic;
	
	// 业务类型
	@Column(name = "BUSINESS_TYPE")
	private String businessType;
	
	// 人员名称
	@Transient
	private String memberName;
	
	// 流程名称
	@Transient
	private String procDefName;
	
	
	public String getOpinionTemplateId() {
		return opinionTemplateId;
	}
	public void setOpinionTemplateId(String opinionTemplateId) {
		this.opinionTemplateId = opinionTemplateId;
	}
	public String getOpinionTemplate() {
		return opinionTemplate;
	}
	public void setOpinionTemplate(String opinionTemplate) {
		this.opinionTemplate = opinionTemplate;
	}
	// isPublicMember, isPublicProcess and isPublic are three separate String flags; setting one
	// never changes the others, and no value is checked here.
	public String getIsPublicMember() {
		return isPublicMember;
	}
	public void setIsPublicMember(String isPublicMember) {
		this.isPublicMember = isPublicMember;
	}
	public String getIsPublicProcess() {
		return isPublicProcess;
	}
	public void setIsPublicProcess(String isPublicProcess) {
		this.isPublicProcess = isPublicProcess;
	}
	public String getCreaterOrganId() {
		return createrOrganId;
	}
	public void setCreaterOrganId(String createrOrganId) {
		this.createrOrganId = createrOrganId;
	}
	public String getCreaterOrganName() {
		return createrOrganName;
	}
	public void setCreaterOrganName(String createrOrganName) {
		this.createrOrganName = createrOrganName;
	}
	// createTime is kept as a String in CREATE_TIME, so this bean neither parses nor formats it.
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	// memberName is Transient, so it has no column and stays null unless a caller sets it.
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	// procDefName is Transient here, unlike the stored PROC_DEF_NAME column of
	// OpinionTemplateProc.
	public String getProcDefName() {
		return procDefName;
	}
	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}
}
