/*
 * Reads print data through three PrintJdbcDao instances, one per bean type. Template types are
 * listed with explicit SQL, while templates and history rows are fetched by primary key through
 * the inherited get. The DAOs are created per PrintDomain instance and hold no other state.
 */
package com.caldanor.gcloud.sc.print.domain.impl;

import com.caldanor.gcloud.sc.print.dao.PrintJdbcDao;
import com.caldanor.gcloud.sc.print.data.PrintHistory;
import com.caldanor.gcloud.sc.print.data.PrintTemplate;
import com.caldanor.gcloud.sc.print.data.PrintTemplateType;
import com.caldanor.gcloud.sc.print.domain.IPrintDomain;

import org.loushang.next.data.DataSet;

/**
 * 打印领域实现(printDomain/printDomain)，数据存于dataSource库
 */
public class PrintDomain implements IPrintDomain {
	/**
	 * Each DAO is an anonymous subclass, as PrintJdbcDao's usage note asks, so each instance is
	 * tied to its bean type and that bean's table.
	 */
	private PrintJdbcDao<PrintTemplateType> typeDao = new PrintJdbcDao<PrintTemplateType>() { };
	private PrintJdbcDao<PrintTemplate> templateDao = new PrintJdbcDao<PrintTemplate>() { };
	private PrintJdbcDao<PrintHistory> historyDao = new PrintJdbcDao<PrintHistory>() { };

	/**
	 * modelId binds to the single ? placeholder. Rows come back with all columns, in SEQ order.
	 */
	public DataSet getTemplateTypeByModelId(String modelId) {
		return typeDao.select("SELECT * FROM SC_PRINT_TEMPLATE_TYPE WHERE MODEL_ID = ? ORDER BY SEQ", modelId);
	}

	/**
	 * Looks the row up by its id key field.
	 */
	public PrintHistory queryHistoryById(String historyId) {
		return historyDao.get(historyId);
	}

	public PrintTemplate getTemplateById(String id) {
		return templateDao.get(id);
	}
}
