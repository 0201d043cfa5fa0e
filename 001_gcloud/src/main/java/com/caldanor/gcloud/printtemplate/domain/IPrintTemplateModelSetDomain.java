package com.caldanor.gcloud.printtemplate.domain;

import com.caldanor.gcloud.printtemplate.data.PrintTemplateModelSet;

import java.util.List;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * <strong>领域类接口。 该类为基础查询业务的领域类接口，定义各种data所含的领域方法</strong>
 * 
 */

public interface IPrintTemplateModelSetDomain {
	/**
	 * 查询Data的相关信息
	 * 
	 * @param parameterSet
	 * @return
	 */
	public DataSet query(ParameterSet parameterSet);

	/**
	 * 新增
	 * 
	 * @param printTemplateModelSet
	 */
	public void insert(PrintTemplateModelSet printTemplateModelSet);

	/**
	 * 更新
	 * 
	 * @param printTemplateModelSet
	 */
	public void update(PrintTemplateModelSet printTemplateModelSet);

	/**
	 * 保存Data
	 * 
	 * @param printTemplateModelSetList
	 */
	public void save(List<PrintTemplateModelSet> printTemplateModelSetList);

	/**
	 * 批量删除Data
	 * 
	 * @param printTemplateModelSetIds
	 */
	public void batchDelete(String[] printTemplateModelSetIds);

	/**
	 * 根据modelId查询对应的所有格式文档名称及id
	 * 
	 * @param key
	 * @return
	 */
	public DataSet getModelTypeByModelId(String key);

}
