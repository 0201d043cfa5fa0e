/*
 * DAO for OpinionTemplateProc rows. It adds a bulk delete by ids and removal of the rows tied to
 * one template id.
 */
package com.caldanor.gcloud.sc.opiniontemplate.client;

import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateProc;

import org.loushang.next.dao.BaseCURD;

public interface IOpinionTemplateProcDao extends BaseCURD<OpinionTemplateProc> {

    public void batchDelete(String[] ids);

    public void deleteByTemplateId(String id);
}
