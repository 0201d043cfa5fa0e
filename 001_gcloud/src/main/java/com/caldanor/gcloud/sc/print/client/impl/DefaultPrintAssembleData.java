/*
 * Makes sure paramMap carries templateId and templatePath before the later print stages. When both
 * keys are already present the map is returned untouched; otherwise the print service is asked for
 * the template matching the model, model type, form and template type.
 */
package com.caldanor.gcloud.sc.print.client.impl;

import com.caldanor.gcloud.sc.print.client.IPrintAssembleData;
import com.caldanor.gcloud.sc.print.service.IPrintService;
import com.caldanor.hsf.config.ServiceFactory;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DefaultPrintAssembleData implements IPrintAssembleData {

	private IPrintService printService;

	public DefaultPrintAssembleData(){
		printService = (IPrintService)ServiceFactory.getService("sc.printService");
	}

	public Map<String,Object> assemble(Map<String,Object> paramMap) throws Exception {
		//如果参数中有模板id和路径 则不需要再查询 直接返回即可
		if(paramMap.get("templateId") != null
				&& paramMap.get("templatePath") != null){
			return paramMap;
		}else{
			String modelId = (String)paramMap.get("modelId");
			String modelTypeId = (String)paramMap.get("modelTypeId");
			String formId = (String)paramMap.get("formId");
			String templateTypeId = (String)paramMap.get("templateTypeId");
			String templateInfo = printService.getTemplateByModelIdAndModelType(modelId, modelTypeId, formId, templateTypeId);
			if(StringUtils.isEmpty(templateInfo)){
				throw new RuntimeException("模板内容有多个，需要前台调用模板选择的通用帮助页面");	
			}
			// Expects "id,path", and any parts after the second are ignored. For example,
			// "12,/tpl/a.doc" gives templateId "12" and templatePath "/tpl/a.doc", while "12"
			// alone has length 1 and throws.
			String[] templateInfos = templateInfo.split(",");
			if (templateInfos != null && templateInfos.length >= 2) {
				paramMap.put("templateId", templateInfos[0]);
				paramMap.put("templatePath", templateInfos[1]);
				return paramMap;
			}else{
				throw new RuntimeException("返回的模板信息错误！");	
			}
			
		}
	}

}
