package com.caldanor.gcloud.sc.parametercenter.domain;

import com.caldanor.gcloud.sc.parametercenter.data.ParamValue;

import java.util.Map;

import org.loushang.next.data.Record;

/**
 * Reads parameter values scoped by application code and instance code, pushes changed values to
 * clients, and converts parameter value records into ParamValue beans.
 */
public interface IParamServerDomain {

	/**
	 * 根据应用ID和实例号获取参数.
	 * @param appCode
	 * @param appInstCode
	 * @return
	 */
	Map<String,String> getAllParamValuesForAppInstance(String appCode, String appInstCode);
	
	
	/**
	 * 根据应用ID、实例号和变量编号查询变量的值.
	 * @param appCode
	 * @param appInstCode
	 * @param paramCode
	 * @return
	 */
	String getParamValueByParamCode(String appCode, String appInstCode, String paramCode);
	
	/**
	 * 推送参数变化.
	 * @param paramValue
	 */
	void pushParamToClient(ParamValue paramValue);

	/**
	 * 将参数值记录转换为ParamValue.
	 * @param paramValueRecord
	 * @return
	 */
	ParamValue paramValRecordToBean(Record paramValueRecord);
	
}
