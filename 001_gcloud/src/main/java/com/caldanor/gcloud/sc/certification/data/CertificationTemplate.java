package com.caldanor.gcloud.sc.certification.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 证照模板：一个业务类型用的证照模板
 */
@Table(tableName = "SC_CERT_TEMPLATE", keyFields = { "id" })
public class CertificationTemplate extends StatefulDatabean {

	// ID
	@Column(name = "ID")
	private String id;

	// 模板名称
	@Column(name = "TEMPLATE_NAME")
	private String templateName;

	// 业务类型编码
	@Column(name = "BUSINESS_TYPE_CODE")
	private String businessTypeCode;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getBusinessTypeCode() {
		return businessTypeCode;
	}
	public void setBusinessTypeCode(String businessTypeCode) {
		this.businessTypeCode = businessTypeCode;
	}
}
