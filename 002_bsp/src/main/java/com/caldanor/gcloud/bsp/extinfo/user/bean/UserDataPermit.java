/*
 * Maps one row of GCLOUD_USER_DATA_PERMIT, keyed by permitId, to a bean. Each row grants one user
 * access to one organization for one data type. GcloudUserDomainService queries rows by user and
 * data type, and finds a user's default organization by matching isDefault to the string "1".
 */
package com.caldanor.gcloud.bsp.extinfo.user.bean;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 用户数据权限：用户在某类数据上可以访问的组织
 */
@Table(tableName = "GCLOUD_USER_DATA_PERMIT", keyFields = { "permitId" })
public class UserDataPermit extends StatefulDatabean {
	private static final long serialVersionUID = 1L;

	// 数据权限ID
	@Column(name = "PERMIT_ID")
	private String permitId;

	// 用户ID
	@Column(name = "USER_ID")
	private String userId;

	// 数据权限类型
	@Column(name = "DATA_TYPE")
	private String dataType;

	// 有权限的组织ID
	@Column(name = "ORGAN_ID")
	private String organId;

	// 是否默认分管组织（1 是）
	@Column(name = "IS_DEFAULT")
	private String isDefault;

	public String getPermitId() {
		return permitId;
	}

	public void setPermitId(String permitId) {
		this.permitId = permitId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
