/*
 * Gives JDBC data access to OpinionTemplateAuth rows, each linking an opinion template to a
 * member, through the operations BaseJdbcDao works out from the bean's table mapping.
 */
package com.caldanor.gcloud.sc.opiniontemplate.dao.impl;

import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateAuthDao;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateAuth;

import org.loushang.next.dao.BaseJdbcDao;

/**
 * 意见模板授权dao：存于FORM_OPINION_TEMPLATE_AUTH。
 */
public class OpinionTemplateAuthDao extends BaseJdbcDao<OpinionTemplateAuth> implements IOpinionTemplateAuthDao {

	public void batchDelete(String[] ids) {
		throw new UnsupportedOperationException();
	}

	public void deleteByTemplateId(String templateId) {
		throw new UnsupportedOperationException();
	}
}
