/*
 * DAO for OpinionTemplateAuth rows. It adds a bulk delete by ids and removal of the rows tied to
 * one template id.
 */
package com.caldanor.gcloud.sc.opiniontemplate.client;

import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateAuth;

import org.loushang.next.dao.BaseCURD;

public interface IOpinionTemplateAuthDao extends BaseCURD<OpinionTemplateAuth> {

    public void batchDelete(String[] ids);

    public void deleteByTemplateId(String id);
}
