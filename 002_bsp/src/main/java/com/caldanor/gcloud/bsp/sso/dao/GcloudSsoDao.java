/*
 * Removes single sign-on records from their mapped table by equality on one or more fields,
 * building the WHERE clause from the bean's column mapping.
 */
package com.caldanor.gcloud.bsp.sso.dao;

import com.caldanor.gcloud.bsp.sso.data.GcloudSso;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.dao.BeanMapping;

/**
 * 单点登录记录数据访问
 */
public class GcloudSsoDao extends BaseJdbcDao<GcloudSso> {

	/**
	 * 删除各字段（列名或属性名）等于对应值的记录
	 * @return 删除的条数
	 */
	public int deleteBy(String[] fields, String[] values) {
		if (fields.length == 0 || fields.length != values.length) {
			throw new IllegalArgumentException("字段与值的个数不一致");
		}
		StringBuilder where = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			String column = BeanMapping.columnOf(GcloudSso.class, fields[i]);
			if (column == null) {
				throw new IllegalArgumentException("没有字段 " + fields[i]);
			}
			where.append(i == 0 ? "" : " AND ").append(column).append("=?");
		}
		// For fields {"userId","ip"} the SQL is DELETE FROM the mapped table WHERE USER_ID=? AND
		// IP=?; the cast spreads values as the bind parameters.
		return executeUpdate("DELETE FROM " + getTableName() + " WHERE " + where, (Object[]) values);
	}
}
