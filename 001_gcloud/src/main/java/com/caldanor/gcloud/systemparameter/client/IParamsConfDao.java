/*
 * Declares data access for ParamsConf records beyond the inherited BaseCURD operations: batch
 * insert, update and delete over lists or id arrays, deletion by one or several parameter type
 * ids, and single-attribute lookups of value, text or whole map by key, each optionally narrowed
 * by a module id.
 */
package com.caldanor.gcloud.systemparameter.client;

import com.caldanor.gcloud.systemparameter.data.ParamsConf;

import java.util.List;
import java.util.Map;

import org.loushang.next.dao.BaseCURD;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

public interface IParamsConfDao extends BaseCURD<ParamsConf> {
	public void updateAttrValue(Map attrValue);

	public void updateAttrValue(String[] attrKeys);

	public void insert(List<ParamsConf> paramsConfs);

	public void delete(String[] ids);

	public void deleteParamsByParamTypeId(String paramTypeId);

	public void batchDeleteParamsByParamTypeIds(String[] paramTypeIds);

	public void update(List<ParamsConf> paramsConfs);

	public DataSet query(ParameterSet parameterSet);

	public int getCount(String paramTypeId, String attrKey);

	//根据属性key获取属性值
	public String getAttrValue(String attrKey);

	/**
	 * SystemParamsUtil calls only the single-key form above, never this module-scoped overload.
	 */
	public String getAttrValue(String attrKey, String moduleId);

	//根据属性key获取属性描述信息
	public String getAttrText(String attrKey);

	public String getAttrText(String attrKey, String moduleId);

	public Map getAttribute(String attrKey);

	public Map getAttribute(String attrKey, String moduleId);

	public DataSet queryAll();

	public DataSet queryParamsByModule(String moduleId);

	public DataSet queryParamModule(String moduleId);
}
