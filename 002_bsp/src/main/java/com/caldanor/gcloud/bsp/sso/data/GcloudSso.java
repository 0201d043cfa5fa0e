/*
 * Bean for one GCLOUD_SSO row, pairing a sign-on token with this application's session id, the
 * logout address, user, login time and server IP. Each private field is bound to its column by
 * @Column, and id is the key field; GcloudSsoService inserts these beans and GcloudSsoDao deletes
 * rows matching given field values.
 */
package com.caldanor.gcloud.bsp.sso.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 单点登录记录：sso_token 与本应用 session 的对应
 */
@Table(tableName = "GCLOUD_SSO", keyFields = { "id" })
public class GcloudSso extends StatefulDatabean {
	private static final long serialVersionUID = 1L;

	// 单点登录记录ID
	@Column(name = "SSO_ID")
	private String id;

	// sso_token cookie值
	@Column(name = "JSESSION_ID")
	private String jsessionId;

	// 本应用session id
	@Column(name = "SESSION_ID")
	private String sessionId;

	// 退出地址
	@Column(name = "LOGOUT_URL")
	private String logoutUrl;

	// 用户ID
	@Column(name = "USER_ID")
	private String userId;

	// 登录时间
	@Column(name = "LOGIN_TIME")
	private String loginTime;

	// 服务器IP
	@Column(name = "IP")
	private String ip;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJsessionId() {
		return jsessionId;
	}

	public void setJsessionId(String jsessionId) {
		this.jsessionId = jsessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginTime() {
		return loginTime;
	}

	// Login time is kept as a plain string, so this bean neither formats nor parses it; whoever
	// sets it chooses the format.
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
