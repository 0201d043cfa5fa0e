package com.caldanor.gcloud.sc.dictionary.service;

import com.caldanor.gcloud.sc.dictionary.data.Dict;
import com.caldanor.gcloud.sc.dictionary.data.DictItem;

import java.util.List;
import java.util.Map;

/**
 * Dictionary lookups. The List methods return beans, while the query methods return maps whose
 * keys the implementation defines. getAllDictItemByDictCode takes only the dictionary code, and
 * getDictItemByDictCode also narrows by parent item code.
 */
public interface IDictService {

	/**
	 * 获取所有的数据字典
	 * @return
	 */
	public List<Dict> getAllDicts();
	
	/**
	 * 获取数据字典项
	 * @param dictCode 数据字典编码
	 * @return
	 */
	public List<DictItem> getAllDictItemByDictCode(String dictCode);
	
	/**
	 * 根据数据字典编码查询数据字典项
	 * @param dictCode　数据字典编码
	 * @param parentCode 父节点项
	 * @return
	 */
	public List<DictItem> getDictItemByDictCode(String dictCode,
			String parentCode);
	
	/**
	 * 根据数据字典和数据字典项编码获取数据字典项值
	 * @param dictCode 数据字典编码
	 * @param itemCode 数据字典项编码
	 * @return
	 */
	public String getItemValueByDictCodeAndItemCode(String dictCode,String itemCode);
	
	/**
	 * 获取数据字典名称
	 * @param dictCode 数据字典编码
	 * @return
	 */
	public String getDictNameByDictCode(String dictCode);
	
	/**
	 * 查询数据字典
	 * @param map
	 * @return
	 */
	public Map<String, Object> queryDict(Map<String, Object> map);
	
	/**
	 * 查询字典项
	 * @param map
	 * @return
	 */
	public Map<String, Object> queryItem(Map<String, Object> map);
	
	/**
	 * 查询字典、字典项并打包
	 * @param map
	 * @return
	 */
	public Map<String, Object> queryDictItemData(Map<String,Object> map);
	
	/**
	 * 查询系统已经有数据字典表
	 * @param map
	 * @return
	 */
	public Map<String, Object> queryDictAdmin(Map<String, Object> map);
	
	/**
	 * 根据数据字典code查询所有数据字典项
	 * @param dictCode
	 * @param parentCode
	 * @return
	 */
	public Map<String, Object> queryDictItemByDictCode(String dictCode,String parentCode);
}
