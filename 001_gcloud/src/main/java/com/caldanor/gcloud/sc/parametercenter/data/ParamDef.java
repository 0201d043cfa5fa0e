/*
 * Maps one row of SC_PARAMS_DEF describing a system parameter, with the key field given as
 * PARAM_ID. Each field is a String bound to its column by a Column annotation and exposed through
 * a getter and setter that do no checks. Flags, the sequence number and the value lists are
 * therefore stored as text that the bean never interprets. Its PARAM_CODE column has the same name
 * as the one in the SC_PARAMS_VALUE rows mapped by ParamValue.
 */
package com.caldanor.gcloud.sc.parametercenter.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 系统参数定义
 */
@Table(tableName = "SC_PARAMS_DEF", keyFields = { "PARAM_ID" })
public class ParamDef extends StatefulDatabean {
	/**
	 * 参数定义ID
	 */
	@Column(name = "PARAM_ID")
	private String paramId;
	
	/**
	 * 参数编码
	 */
	@Column(name = "PARAM_CODE")
	private String paramCode;
	
	/**
	 * 参数名称
	 */
	@Column(name = "PARAM_TEXT")
	private String paramText;
		
	/**
	 * 参数显示类型
	 */
	@Column(name = "PARAM_DISPLAY_TYPE")
	private String paramDisplayType;
	
	/**
	 * 参数值项
	 */
	@Column(name = "PARAM_VAL_ITEMS")
	private String paramValItems;
	
	/**
	 * 参数值含义
	 */
	@Column(name = "PARAM_VAL_CHS")
	private String paramValChs;
	
	/**
	 * 参数默认值
	 */
	@Column(name = "PROP_DEF_VALALUE")
	private String propDefValalue;

	/**
	 * 参数模块编码
	 */
	@Column(name = "MODULE_CODE")
	private String moduleCode;
	
	/**
	 * 是否是全局参数
	 */
	@Column(name = "IS_GLOBAL")
	private String isGlobal;

	/**
	 * 是否有效
	 */
	@Column(name = "IS_USE")
	private String isUse;

	/**
	 * 说明
	 */
	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * 序号
	 */
	@Column(name = "SEQ")
	private String seq;

	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public String getParamCode() {
		return paramCode;
	}
	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public String getParamText() {
		return paramText;
	}

	public void setParamText(String paramText) {
		this.paramText = paramText;
	}

	public String getParamDisplayType() {
		return paramDisplayType;
	}

	public void setParamDisplayType(String paramDisplayType) {
		this.paramDisplayType = paramDisplayType;
	}

	// paramValItems and paramValChs are each a single String; any split into separate items is
	// left to callers.
	public String getParamValItems() {
		return paramValItems;
	}

	public void setParamValItems(String paramValItems) {
		this.paramValItems = paramValItems;
	}

	public String getParamValChs() {
		return paramValChs;
	}

	public void setParamValChs(String paramValChs) {
		this.paramValChs = paramValChs;
	}

	// Default value, bound to PROP_DEF_VALALUE; the getter and setter names follow the field name
	// exactly.
	public String getPropDefValalue() {
		return propDefValalue;
	}

	public void setPropDefValalue(String propDefValalue) {
		this.propDefValalue = propDefValalue;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	// seq is a String, so comparing two values as Java strings puts "10" before "9"; numeric
	// ordering needs a conversion.
	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	// isGlobal and isUse are text flags whose values are not checked here.
	public String getIsGlobal() {
		return isGlobal;
	}

	public void setIsGlobal(String isGlobal) {
		this.isGlobal = isGlobal;
	}

}
