package com.caldanor.gcloud.sc.opiniontemplate.dao;

import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateAuth;

import org.loushang.next.dao.BaseCURD;

/**
 * 意见模板授权dao接口
 */
public interface IOpinionTemplateAuthDao extends BaseCURD<OpinionTemplateAuth>{
	
	/**
	 * 批量删除
	 * @param ids
	 */
	public void batchDelete(String[] ids);
	
	/**
	 * 根据意见模板ID删除
	 * @param templateId
	 */
	public void deleteByTemplateId(String templateId);
}
