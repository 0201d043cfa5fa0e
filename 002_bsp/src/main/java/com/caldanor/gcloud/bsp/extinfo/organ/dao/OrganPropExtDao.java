/*
 * Reads one organization property value from GCLOUD_ORGAN_PROP_EXT with plain SQL, keyed on both
 * the organization and the property definition.
 */
package com.caldanor.gcloud.bsp.extinfo.organ.dao;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * 组织扩展属性数据访问（GCLOUD_ORGAN_PROP_EXT 表：组织ID、属性定义ID、属性值）
 */
public class OrganPropExtDao extends BaseJdbcDao<Object> {

	/**
	 * 组织某个属性的值，没有时返回 null
	 */
	public String queryValue(String organId, String propDefId) {
		DataSet ds = queryBySql("SELECT PROP_VALUE FROM GCLOUD_ORGAN_PROP_EXT WHERE ORGAN_ID=? AND PROP_DEF_ID=?",
				organId, propDefId);
		// If several rows match, the first one returned is used.
		return ds.getCount() == 0 ? null : (String) ds.getRecord(0).get("PROP_VALUE");
	}
}
