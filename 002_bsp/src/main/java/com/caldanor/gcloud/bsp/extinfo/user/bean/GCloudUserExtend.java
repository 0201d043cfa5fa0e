/*
 * Maps one row of GCLOUD_USER_EXTEND to a bean, keyed by the employee's organization id rather
 * than by the user id. GCloudUserExtendDomain therefore loads and saves by organId. The user id,
 * mobile number and email are plain columns.
 */
package com.caldanor.gcloud.bsp.extinfo.user.bean;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 用户扩展信息：按用户的职工组织ID保存
 */
@Table(tableName = "GCLOUD_USER_EXTEND", keyFields = { "organId" })
public class GCloudUserExtend extends StatefulDatabean {
	private static final long serialVersionUID = 1L;

	// 职工组织ID
	@Column(name = "ORGAN_ID")
	private String organId;

	// 用户ID
	@Column(name = "USER_ID")
	private String userId;

	// 手机号码
	@Column(name = "MOBILE")
	private String mobile;

	// 电子邮箱
	@Column(name = "EMAIL")
	private String email;

	public String getOrganId() {
		return organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
