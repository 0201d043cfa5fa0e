/*
 * Gives JDBC data access to OpinionTemplateProc rows, which link an opinion template to a process,
 * through the operations BaseJdbcDao derives from the bean's table mapping.
 */
package com.caldanor.gcloud.sc.opiniontemplate.dao.impl;

import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateProcDao;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateProc;

import org.loushang.next.dao.BaseJdbcDao;

/**
 * 意见模板和流程关联dao：存于FORM_OPINION_TEMPLATE_PROC。
 */
public class OpinionTemplateProcDao extends BaseJdbcDao<OpinionTemplateProc> implements IOpinionTemplateProcDao {

	public void batchDelete(String[] ids) {
		throw new UnsupportedOperationException();
	}

	public void deleteByTemplateId(String templateId) {
		throw new UnsupportedOperationException();
	}
}
