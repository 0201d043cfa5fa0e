package com.caldanor.gcloud.authority.bizauthority.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 业务权限定义：一个机构在一个权限项上的取值
 */
@Table(tableName = "SC_BIZ_LIMIT_DEF", keyFields = { "id" })
public class BizLimitDef extends StatefulDatabean {

	// ID
	@Column(name = "ID")
	private String id;

	// 机构ID
	@Column(name = "ORGAN_ID")
	private String organId;

	// 权限项编码
	@Column(name = "LIMIT_ITEM_CODE")
	private String limitItemCode;

	// 权限值
	@Column(name = "LIMIT_VALUE")
	private String limitValue;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrganId() {
		return organId;
	}
	public void setOrganId(String organId) {
		this.organId = organId;
	}
	public String getLimitItemCode() {
		return limitItemCode;
	}
	public void setLimitItemCode(String limitItemCode) {
		this.limitItemCode = limitItemCode;
	}
	public String getLimitValue() {
		return limitValue;
	}
	public void setLimitValue(String limitValue) {
		this.limitValue = limitValue;
	}
}
