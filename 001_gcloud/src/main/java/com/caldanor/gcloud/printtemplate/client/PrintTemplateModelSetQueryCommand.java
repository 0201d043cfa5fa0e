/*
 * Web query command that hands the request's parameter set to the print template setting service,
 * looked up by name when the command is constructed, and returns that service's DataSet.
 */
package com.caldanor.gcloud.printtemplate.client;

import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateModelSetDomain;
import com.caldanor.hsf.config.ServiceFactory;

import org.loushang.next.data.DataSet;
import org.loushang.next.web.cmd.BaseQueryCommand;

/**
 * 查询打印模板设置数据的命令类
 *
 */
public class PrintTemplateModelSetQueryCommand extends BaseQueryCommand {
	private IPrintTemplateModelSetDomain printTemplateModelSetDomain =  (IPrintTemplateModelSetDomain) ServiceFactory
			.getService("printTemplateModelSetService");
	


	@Override
	public DataSet execute() {
		return printTemplateModelSetDomain.query(this.getParameterSet());
	}
	

}
