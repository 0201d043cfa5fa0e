/*
 * Reads the GCLOUD_CANT table with plain SQL. Bound to Object, so it relies only on queryBySql and
 * on no bean mapping.
 */
package com.caldanor.gcloud.bsp.cant.dao;

import java.util.ArrayList;
import java.util.List;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.Record;

/**
 * 单位简称数据访问（GCLOUD_CANT 表：编码、名称、简称）
 */
public class CantDao extends BaseJdbcDao<Object> {

	/**
	 * 所有简称，按编码排序
	 */
	public List<String> queryAbbrList() {
		// A new list is built on each call, and an empty table gives an empty list.
		List<String> list = new ArrayList<String>();
		for (Record record : queryBySql("SELECT CANT_ABBR FROM GCLOUD_CANT ORDER BY CANT_CODE").getRecords()) {
			// A NULL CANT_ABBR is added as-is, keeping one entry per row.
			list.add((String) record.get("CANT_ABBR"));
		}
		return list;
	}
}
