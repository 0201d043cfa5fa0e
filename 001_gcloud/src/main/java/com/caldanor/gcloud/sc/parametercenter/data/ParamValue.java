/*
 * Maps one row of SC_PARAMS_VALUE, a value for the parameter named by paramCode, with the key
 * field given as VALUE_ID. appCode, appInstanceCode and paramEffectiveRange sit beside the value
 * in the same row, and every field is a String with a getter and setter that do no checks.
 */
package com.caldanor.gcloud.sc.parametercenter.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 系统参数值
 */
@Table(tableName = "SC_PARAMS_VALUE", keyFields = { "VALUE_ID" })
public class ParamValue extends StatefulDatabean {
	
	/**
	 * 参数值ID
	 */
	@Column(name = "VALUE_ID")
	private String valueId;
	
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
	 * 应用编码
	 */
	@Column(name = "APP_CODE")
	private String appCode;
	
	/**
	 * 应用实例编码
	 */
	@Column(name = "APP_INSTANCE_CODE")
	private String appInstanceCode;
	
	/**
	 * 参数生效范围
	 */
	@Column(name = "PARAM_EFFECTIVE_RANGE")
	private String paramEffectiveRange;
	
	/**
	 * 参数值
	 */
	@Column(name = "PARAM_VALUE")
	private String paramValue;

	public String getValueId() {
		return valueId;
	}

	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	// paramCode and paramText use the same PARAM_CODE and PARAM_TEXT column names as ParamDef, so
	// each value row carries its own copy of the code and name.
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

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppInstanceCode() {
		return appInstanceCode;
	}

	public void setAppInstanceCode(String appInstanceCode) {
		this.appInstanceCode = appInstanceCode;
	}

	// paramEffectiveRange is held as free text; this bean does not tie it to appCode or
	// appInstanceCode.
	public String getParamEffectiveRange() {
		return paramEffectiveRange;
	}

	public void setParamEffectiveRange(String paramEffectiveRange) {
		this.paramEffectiveRange = paramEffectiveRange;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
	
}
