/*
 * Reads system parameters from SC_PARAMS_CONF with plain SQL through the inherited queryBySql. The
 * key lookup ignores PARAM_TYPE_ID and MODULE_ID, so it searches every row with that key in any
 * module. Only the first matching row counts. Answers come back as String, with null standing for
 * no row.
 */
package com.caldanor.gcloud.systemparameter.client.impl;

import com.caldanor.gcloud.systemparameter.client.IParamsConfDao;
import com.caldanor.gcloud.systemparameter.data.ParamsConf;

import java.util.List;
import java.util.Map;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * 系统参数配置dao：参数存于SC_PARAMS_CONF。
 */
public class ParamsConfDao extends BaseJdbcDao<ParamsConf> implements IParamsConfDao {

	/** The value stored under the key, or null when no parameter has that key. */
	public String getAttrValue(String attrKey) {
		// Because ATTR_KEY alone is not the key, several rows may share it. ORDER BY ID makes the
		// choice repeatable: with rows for "x" whose IDs are 1 and 2, the row with ID 1 comes
		// first and is the one used.
		DataSet ds = queryBySql("SELECT ATTR_VALUE FROM SC_PARAMS_CONF WHERE ATTR_KEY=? ORDER BY ID", attrKey);
		// An empty result gives null instead of an exception.
		return ds.getCount() == 0 ? null : (String) ds.getRecord(0).get("ATTR_VALUE");
	}

	public void updateAttrValue(Map attrValue) {
		throw new UnsupportedOperationException();
	}

	public void updateAttrValue(String[] attrKeys) {
		throw new UnsupportedOperationException();
	}

	public void insert(List<ParamsConf> paramsConfs) {
		throw new UnsupportedOperationException();
	}

	public void delete(String[] ids) {
		throw new UnsupportedOperationException();
	}

	public void deleteParamsByParamTypeId(String paramTypeId) {
		throw new UnsupportedOperationException();
	}

	public void batchDeleteParamsByParamTypeIds(String[] paramTypeIds) {
		throw new UnsupportedOperationException();
	}

	public void update(List<ParamsConf> paramsConfs) {
		throw new UnsupportedOperationException();
	}

	public int getCount(String paramTypeId, String attrKey) {
		throw new UnsupportedOperationException();
	}

	public String getAttrValue(String attrKey, String moduleId) {
		throw new UnsupportedOperationException();
	}

	public String getAttrText(String attrKey) {
		throw new UnsupportedOperationException();
	}

	public String getAttrText(String attrKey, String moduleId) {
		throw new UnsupportedOperationException();
	}

	public Map getAttribute(String attrKey) {
		throw new UnsupportedOperationException();
	}

	public Map getAttribute(String attrKey, String moduleId) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryAll() {
		throw new UnsupportedOperationException();
	}

	public DataSet queryParamsByModule(String moduleId) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryParamModule(String moduleId) {
		throw new UnsupportedOperationException();
	}
}
