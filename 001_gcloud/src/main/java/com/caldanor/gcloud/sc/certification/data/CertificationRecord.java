package com.caldanor.gcloud.sc.certification.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 领证记录：保存时给出的内容原样存放
 */
@Table(tableName = "SC_CERT_RECORD", keyFields = { "id" })
public class CertificationRecord extends StatefulDatabean {

	// ID
	@Column(name = "ID")
	private String id;

	// 记录内容
	@Column(name = "CONTENT")
	private String content;

	// 保存时间
	@Column(name = "CREATE_TIME")
	private String createTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
