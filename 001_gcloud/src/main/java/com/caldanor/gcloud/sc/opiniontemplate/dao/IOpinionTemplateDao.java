package com.caldanor.gcloud.sc.opiniontemplate.dao;

import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplate;

import java.util.List;

import org.loushang.next.dao.BaseCURD;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 意见模板dao接口
 */
public interface IOpinionTemplateDao extends BaseCURD<OpinionTemplate>{
	
	/**
	 * 根据意见模板ID批量删除
	 * @param opinionTemplateIds
	 */
	public void batchDelete(String[] opinionTemplateIds);
	
	/**
	 * 批量保存
	 * @param dataList
	 */
	public void save(List<OpinionTemplate> dataList);
    /**
     * 查询意见模板数据
     * @param ps
     * @return
     */
    public DataSet queryData(ParameterSet ps);
	
	/**
	 * 根据意见模板ID查询意见模板
	 * @param opinionTemplateId
	 */
	public DataSet queryByOpinionTemplateId(String opinionTemplateId);
	
	/**
	 * 根据人员ID和流程定义唯一ID查询意见模板
	 * @param ps
	 */
	public DataSet queryByMemnerIdAndProcDefUniqueId(ParameterSet ps);
	
	/**
	 * 查询个人的意见模板
	 * @param ps
	 */
	public DataSet queryPersonOpinion(ParameterSet ps);

}
