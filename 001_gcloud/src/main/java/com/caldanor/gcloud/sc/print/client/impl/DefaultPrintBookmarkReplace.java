/*
 * Builds the flat list of bookmark entries that the document generator fills in. Entries come in a
 * fixed order: form data, then business data, both unpacked by parsePrintData, then values for the
 * bookmark names the print service reports for the template. Only the names NOW_DATE and
 * NOW_DATE_ZH get computed values; any other reported name is dropped. The print service is looked
 * up once in the constructor and reused.
 */
package com.caldanor.gcloud.sc.print.client.impl;

import com.caldanor.gcloud.sc.print.client.IPrintBookmarkReplace;
import com.caldanor.gcloud.sc.print.service.IPrintService;
import com.caldanor.gcloud.sc.print.util.PrintTemplateModelUtil;
import com.caldanor.hsf.config.ServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultPrintBookmarkReplace implements IPrintBookmarkReplace {

	private static Log log = LogFactory.getLog(DefaultPrintBookmarkReplace.class);
	
	private IPrintService printService;
	
	public DefaultPrintBookmarkReplace(){
		printService = (IPrintService)ServiceFactory.getService("sc.printService");
	}
	
	/**
	 * 获取模板和具体书签的map
	 * word的书签赋值地址
	 */
	@SuppressWarnings("unchecked")
	public List<Map> replace(Map<String,Object> paramMap) throws Exception {
		// Either data list may be absent; parsePrintData turns null into an empty list, so the
		// result can hold only the computed bookmarks.
		List<Map> resultList = new ArrayList<Map>();
		List<Map> printFormData = (List<Map>) paramMap.get("printFormData");
		List<Map> printBizMeanData = (List<Map>) paramMap.get("printBizMeanData");
		//有b无a
		List<Map> printFormDataList = this.parsePrintData(printFormData);
		//有a无b
		List<Map> printBizMeanDataList = this.parsePrintData(printBizMeanData);
		resultList.addAll(printFormDataList);
		resultList.addAll(printBizMeanDataList);
		//有c无b
		List<String> bookMarksKeyList = this.getBookmarkByTemplateInfo(paramMap);
		// bookMarksKeyList must not be null, because getBookMarksValue calls size() on it
		// directly.
		List<Map> printBookMarksDataList = this.getBookMarksValue(bookMarksKeyList, paramMap);
		resultList.addAll(printBookMarksDataList);
		return resultList;
	}
	
	/**对业务数据进行解析 得到item  value
	 * @param printData
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Map> parsePrintData(List<Map> printData){
		List<Map> printList = new ArrayList<Map>();
		if(printData == null){return printList;}
		for(int i=0;i<printData.size();i++){
			//formid->formdata
			Map temMap = printData.get(i);
			//temMap只有一个键值对
			for(Iterator iterator = temMap.keySet().iterator();iterator.hasNext();){
				String tempKey = (String) iterator.next();
				// A List value is flattened and its maps join printList directly. A Map value is
				// wrapped in a new single-entry map under the same key, and any other value type
				// is skipped. For example, {f1:[m1,m2]} adds m1 and m2, while {f1:{a:1}} adds
				// {f1:{a:1}}.
				if(temMap.get(tempKey) instanceof List){
					// 业务数据中的子表-根据模板模板判断是否需要打印子表数据(本期不用实现子表)
					// 如果模板中需要打印主表字段 本期只支持4个  其他的前台页面调用进行打印
					//后台调用打印正式表
					//属性与实际表字段进行比较判断
					List<Map> subFormDataList = (List) temMap.get(tempKey);
					printList.addAll(subFormDataList);
				}else if(temMap.get(tempKey) instanceof Map){
					// 业务数据中的主表
					Map subFormDataMap = (Map) temMap.get(tempKey);
					//temMap的value为map
					//改为可以直接对应的list
					Map dynaMap = new HashMap();
					dynaMap.put(tempKey, subFormDataMap);
					printList.add(dynaMap);
				}
			}
		}
		return printList;
	}
	
	/**
	 * 获得模板相关参数的配置
	 * @param paramsMap
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<String> getBookmarkByTemplateInfo(Map<String,Object> paramsMap){
		return printService.getBookmarkByTemplateInfo(paramsMap);
	}
	
	/**
	 * 
	 * @param bookMarksKeyList
	 * @param paramsMap(modelId:模板表id, modelTypeId:模板类别id, templateTypeId: 模板类型(doc/word模板))
	 * @return List<Map>
	 */
	public List<Map> getBookMarksValue(@SuppressWarnings("rawtypes") List bookMarksKeyList,Map<String,Object> paramsMap)
	{
 
		Map<String,String> resultMap = new HashMap<String, String>();
		for(int i=0;i<bookMarksKeyList.size();i++)
		{
			String temKey = (String) bookMarksKeyList.get(i);
			//书签格式：书签名Ω其他信息
			String[] tempStr = temKey.split("Ω");
			// split drops trailing empty strings, so a key made only of Ω separators gives an
			// empty array and is logged below; an empty key gives one empty name and is ignored.
			if(tempStr.length > 0)
			{
				String key = tempStr[0];
				// Only these two names get a value, and a repeated name just overwrites the same
				// resultMap entry.
				if(key.equals("NOW_DATE"))
				{
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					String value = sdf.format(Calendar.getInstance().getTime());
					resultMap.put(key, value);
				}else if(key.equals("NOW_DATE_ZH"))
				{
					PrintTemplateModelUtil bookMarkReplace = PrintTemplateModelUtil.getInstance();
					//输出年份格式： 二〇一〇年四月十五日
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
					String value = sdf.format(Calendar.getInstance().getTime());
					String chYear = "";
					// Converts the year one digit at a time, so each of its four digits goes
					// through formatCNNumber separately.
					for(int j=0;j<value.length();j++)
					{
						char c = value.charAt(j);
						chYear = chYear + bookMarkReplace.formatCNNumber(String.valueOf(c));
					}
					
					sdf = new SimpleDateFormat("MM");
					value = sdf.format(Calendar.getInstance().getTime());
					//去除0大写和半角数字大写冲突
					if(value.indexOf("0") == 0)
					{
						value = value.substring(1,2);
					}
					String chMon = bookMarkReplace.formatCNNumber(value);
					
					sdf = new SimpleDateFormat("dd");
					value = sdf.format(Calendar.getInstance().getTime());
					//去除0大写和半角数字大写冲突
					if(value.indexOf("0") == 0)
					{
						value = value.substring(1,2);
					}
					String chDay = bookMarkReplace.formatCNNumber(value);
					
					String chDate = chYear+"年"+chMon+"月"+chDay+"日";
					resultMap.put(key, chDate);
				}
			}else
			{
				log.error("文书打印，书签格式异常！"+temKey);
			}
			
		}
		return this.getBookMarksInfoWForPrint(resultMap);
	}
	
 
	/**
	 * 将书签值转换为打印所需的数据格式
	 * @param resultMap
	 * @return
	 */
	 
	public List<Map> getBookMarksInfoWForPrint(Map<String,String> resultMap){
 
		// Each value becomes a text field whose value and fieldText are the same string; the order
		// follows HashMap iteration, not the order of the template keys.
		List<Map> resultList = new ArrayList<Map>();
		for (Iterator keyIterator = resultMap.keySet().iterator(); keyIterator.hasNext(); ) 
		{
			String tempKey = (String)keyIterator.next();
			Map temMap = new HashMap();
			temMap.put("modelItemId", tempKey);
			temMap.put("value", resultMap.get(tempKey));
			temMap.put("fieldText", resultMap.get(tempKey));
			temMap.put("fieldType", "text");
			temMap.put("fieldOptions", "");
			resultList.add(temMap);
		}
		return resultList;
	 
	}
	
}
