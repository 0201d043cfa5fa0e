/*
 * Maps one row of FORM_OPINION_TEMPLATE_AUTH to a bean. Each field is bound by @Column to its
 * column, and id is the single key field, so DAOs built on BaseJdbcDao, such as
 * OpinionTemplateAuthDao, load and store rows by id. StatefulDatabean is the framework's base for
 * such beans. The member name is held in the row next to the member id.
 */
package com.caldanor.gcloud.sc.opiniontemplate.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 意见模板授权（模板和人员关系）
 */
@Table(tableName = "FORM_OPINION_TEMPLATE_AUTH", keyFields = { "id" })
public class OpinionTemplateAuth extends StatefulDatabean {

	// ID
	@Column(name = "ID")
	private String id;

	// 意见模板ID
	@Column(name = "OPINION_TEMPLATE_ID")
	private String opinionTemplateId;

	// 人员ID
	@Column(name = "MEMBER_ID")
	private String memberId;

	// 人员名称
	@Column(name = "MEMBER_NAME")
	private String memberName;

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
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
}
