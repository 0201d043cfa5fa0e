/*
 * Maps one row of SC_PARAMS_CONF, keyed by id, to a bean. Each row holds one attribute key, its
 * value and descriptive text, filed under a parameter type and a module. ParamsConfDao's
 * single-key lookup reads ATTR_VALUE by ATTR_KEY without regard to the type or module columns.
 */
package com.caldanor.gcloud.systemparameter.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 系统参数配置：一个参数类型（模块）下的属性键、值和描述
 */
@Table(tableName = "SC_PARAMS_CONF", keyFields = { "id" })
public class ParamsConf extends StatefulDatabean {

	// ID
	@Column(name = "ID")
	private String id;

	// 参数类型ID
	@Column(name = "PARAM_TYPE_ID")
	private String paramTypeId;

	// 模块ID
	@Column(name = "MODULE_ID")
	private String moduleId;

	// 属性key
	@Column(name = "ATTR_KEY")
	private String attrKey;

	// 属性值
	@Column(name = "ATTR_VALUE")
	private String attrValue;

	// 属性描述
	@Column(name = "ATTR_TEXT")
	private String attrText;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getParamTypeId() {
		return paramTypeId;
	}
	public void setParamTypeId(String paramTypeId) {
		this.paramTypeId = paramTypeId;
	}
	public String getModuleId() {
		return moduleId;
	}
	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}
	public String getAttrKey() {
		return attrKey;
	}
	public void setAttrKey(String attrKey) {
		this.attrKey = attrKey;
	}
	public String getAttrValue() {
		return attrValue;
	}
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
	public String getAttrText() {
		return attrText;
	}
	public void setAttrText(String attrText) {
		this.attrText = attrText;
	}
}
