package com.caldanor.gcloud.sc.businesstype.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 业务类型
 */
@Table(tableName = "SC_BUSINESS_TYPE", keyFields = { "businessTypeCode" })
public class BusinessType extends StatefulDatabean {

	// 业务类型编码
	@Column(name = "BUSINESS_TYPE_CODE")
	private String businessTypeCode;

	// 业务类型名称
	@Column(name = "BUSINESS_TYPE_NAME")
	private String businessTypeName;

	public String getBusinessTypeCode() {
		return businessTypeCode;
	}
	public void setBusinessTypeCode(String businessTypeCode) {
		this.businessTypeCode = businessTypeCode;
	}
	public String getBusinessTypeName() {
		return businessTypeName;
	}
	public void setBusinessTypeName(String businessTypeName) {
		this.businessTypeName = businessTypeName;
	}
}
