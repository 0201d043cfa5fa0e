/*
 * Maps one row of SC_SER_NUMBER, keyed by the code itself, to a bean. currentValue is a primitive
 * long, so an unset value reads as 0, not null.
 */
package com.caldanor.gcloud.sc.sernumber.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 流水号：一个编码和它最近给出的号
 */
@Table(tableName = "SC_SER_NUMBER", keyFields = { "serNumberCode" })
public class SerNumber extends StatefulDatabean {

	// 流水号编码
	@Column(name = "SER_NUMBER_CODE")
	private String serNumberCode;

	// 当前值（最近给出的号，新编码为0）
	@Column(name = "CURRENT_VALUE")
	private long currentValue;

	public String getSerNumberCode() {
		return serNumberCode;
	}
	public void setSerNumberCode(String serNumberCode) {
		this.serNumberCode = serNumberCode;
	}
	public long getCurrentValue() {
		return currentValue;
	}
	public void setCurrentValue(long currentValue) {
		this.currentValue = currentValue;
	}
}
