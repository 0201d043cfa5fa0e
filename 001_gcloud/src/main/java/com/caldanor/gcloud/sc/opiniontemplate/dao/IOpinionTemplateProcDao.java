package com.caldanor.gcloud.sc.opiniontemplate.dao;

import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateProc;

import org.loushang.next.dao.BaseCURD;

/**
 * 意见模板和流程关联dao接口
 */
public interface IOpinionTemplateProcDao extends BaseCURD<OpinionTemplateProc>{
	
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
