/*
 * A BaseJdbcDao whose generic bean type fixes its table, extended with public select and execute
 * methods for arbitrary SQL with ? parameters.
 */
package com.caldanor.gcloud.sc.print.dao;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * 打印数据的DAO：按类型参数的bean存取其表，另可执行带?参数的SQL。
 * 以匿名子类创建，如 new PrintJdbcDao&lt;PrintTemplate&gt;() {}。
 */
public class PrintJdbcDao<T> extends BaseJdbcDao<T> {

	/**
	 * The arguments bind to the ? placeholders in order.
	 */
	public DataSet select(String sql, Object... args) {
		return queryBySql(sql, args);
	}

	/**
	 * Returns the row count that executeUpdate reports.
	 */
	public int execute(String sql, Object... args) {
		return executeUpdate(sql, args);
	}
}
