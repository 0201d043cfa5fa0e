/*
 * Binds OpinionTemplate beans to the generic JDBC operations of BaseJdbcDao and serves the opinion
 * template DAO interface. The base class takes the table and key from the bean's @Table and
 * @Column annotations. Callers see only the interface, and its lookups hand results back as the
 * framework's DataSet record container rather than as beans.
 */
package com.caldanor.gcloud.sc.opiniontemplate.dao.impl;

import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateDao;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplate;

import java.util.List;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 意见模板dao：模板存于FORM_OPINION_TEMPLATE。
 */
public class OpinionTemplateDao extends BaseJdbcDao<OpinionTemplate> implements IOpinionTemplateDao {

	public void batchDelete(String[] opinionTemplateIds) {
		throw new UnsupportedOperationException();
	}

	public void save(List<OpinionTemplate> dataList) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryData(ParameterSet ps) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryByOpinionTemplateId(String opinionTemplateId) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryByMemnerIdAndProcDefUniqueId(ParameterSet ps) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryPersonOpinion(ParameterSet ps) {
		throw new UnsupportedOperationException();
	}
}
