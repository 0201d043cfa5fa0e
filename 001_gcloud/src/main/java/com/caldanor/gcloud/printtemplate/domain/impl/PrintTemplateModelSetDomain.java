package com.caldanor.gcloud.printtemplate.domain.impl;

import com.caldanor.gcloud.printtemplate.data.PrintTemplateModelSet;
import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateModelSetDomain;
import com.caldanor.gcloud.sc.print.dao.PrintJdbcDao;

import java.util.List;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 打印模板设置领域实现(printTemplateModelSetService)，数据存于dataSource库
 */
public class PrintTemplateModelSetDomain implements IPrintTemplateModelSetDomain {

	private PrintJdbcDao<PrintTemplateModelSet> dao = new PrintJdbcDao<PrintTemplateModelSet>() { };

	/** FIELD@OP条件查询，start/limit分页 */
	public DataSet query(ParameterSet parameterSet) {
		return dao.query(parameterSet);
	}

	public void insert(PrintTemplateModelSet printTemplateModelSet) {
		throw new UnsupportedOperationException();
	}

	public void update(PrintTemplateModelSet printTemplateModelSet) {
		throw new UnsupportedOperationException();
	}

	public void save(List<PrintTemplateModelSet> printTemplateModelSetList) {
		throw new UnsupportedOperationException();
	}

	public void batchDelete(String[] printTemplateModelSetIds) {
		throw new UnsupportedOperationException();
	}

	public DataSet getModelTypeByModelId(String key) {
		throw new UnsupportedOperationException();
	}
}
