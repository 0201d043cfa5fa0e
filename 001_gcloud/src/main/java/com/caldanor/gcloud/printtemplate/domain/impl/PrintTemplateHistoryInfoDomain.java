package com.caldanor.gcloud.printtemplate.domain.impl;

import com.caldanor.gcloud.printtemplate.data.PrintTemplateHistoryInfo;
import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateHistoryInfoDomain;
import com.caldanor.gcloud.sc.print.dao.PrintJdbcDao;
import com.caldanor.gcloud.sc.print.data.PrintHistory;
import com.caldanor.gcloud.sc.print.util.PrintTemplateModelUtil;
import com.lc.gcloud.framework.util.GCloudUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;

/**
 * 打印历史记录领域实现(printHistoryService)，数据存于dataSource库的SC_PRINT_TEMPLATE_HISTORY_INFO表
 */
public class PrintTemplateHistoryInfoDomain implements IPrintTemplateHistoryInfoDomain {

	private PrintJdbcDao<PrintTemplateHistoryInfo> dao = new PrintJdbcDao<PrintTemplateHistoryInfo>() { };

	/**
	 * 保存一条历史记录，键为bean属性名或列名；没有ID时生成
	 */
	@SuppressWarnings("unchecked")
	public void savePrintHistoryInfo(Map valueMap) {
		PrintTemplateHistoryInfo info = (PrintTemplateHistoryInfo) new Record(valueMap).toBean(PrintTemplateHistoryInfo.class);
		if (StringUtils.isEmpty(info.getId())) {
			info.setId(GCloudUtil.getInstance().getNextSeqId(32));
		}
		dao.insert(info);
	}

	public DataSet queryPrintHistoryInfoBySerialNo(String serialNo) {
		return dao.select("SELECT * FROM SC_PRINT_TEMPLATE_HISTORY_INFO WHERE SERIAL_NO = ?", serialNo);
	}

	/**
	 * 按打印记录(historyId)记一次打印：流水号为historyId的历史记录打印次数加一，没有时新建(次数1)。
	 * 打印记录不存在时返回false。
	 */
	public boolean savePrintHistoryInfoByHistoryId(String historyId) {
		PrintHistory history = historyId == null ? null
				: PrintTemplateModelUtil.getInstance().getHistoryPrintInfoById(historyId);
		if (history == null) {
			return false;
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int updated = dao.execute("UPDATE SC_PRINT_TEMPLATE_HISTORY_INFO SET PRING_COUNT = PRING_COUNT + 1,"
				+ " PRINT_TIME = ? WHERE SERIAL_NO = ?", now, historyId);
		if (updated == 0) {
			PrintTemplateHistoryInfo info = new PrintTemplateHistoryInfo();
			info.setId(GCloudUtil.getInstance().getNextSeqId(32));
			info.setSerialNo(historyId);
			info.setTemplataId(history.getTemplateId());
			info.setTemplatePath(history.getTemplatePath());
			info.setPringCount(1);
			info.setPrintTime(now);
			dao.insert(info);
		}
		return true;
	}

	public DataSet query(ParameterSet parameterSet) {
		throw new UnsupportedOperationException();
	}

	public void insert(PrintTemplateHistoryInfo printTemplateHistoryInfo) {
		throw new UnsupportedOperationException();
	}

	public void update(PrintTemplateHistoryInfo printTemplateHistoryInfo) {
		throw new UnsupportedOperationException();
	}

	public void save(List<PrintTemplateHistoryInfo> printTemplateHistoryInfoList) {
		throw new UnsupportedOperationException();
	}

	public void batchDelete(String[] historyInfoIds) {
		throw new UnsupportedOperationException();
	}

	public void saveHistoryInfoById(String serialNo, String historyId, Map<String, String> valueMap) {
		throw new UnsupportedOperationException();
	}

	public PrintTemplateHistoryInfo getHistoryPrintInfoById(String historyId) {
		throw new UnsupportedOperationException();
	}

	public DataSet getTemplateHistory(ParameterSet paramSet) {
		throw new UnsupportedOperationException();
	}
}
