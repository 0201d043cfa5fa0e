package com.caldanor.gcloud.printtemplate.domain.impl;

import com.caldanor.api.rc.IRCOpenService;
import com.caldanor.gcloud.bsp.BspUtil;
import com.caldanor.gcloud.common.attachment.AttachmentUtil;
import com.caldanor.gcloud.printtemplate.domain.IPrintTemplateModelChildDomain;
import com.caldanor.gcloud.printtemplate.office.poi.PrintOfficeControler;
import com.caldanor.gcloud.printtemplate.office.poi.PrintXWPFDocument;
import com.caldanor.gcloud.sc.print.dao.PrintJdbcDao;
import com.caldanor.gcloud.sc.print.data.PrintHistory;
import com.caldanor.gcloud.sc.print.data.PrintTemplate;
import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.framework.util.GCloudConfig;
import com.lc.gcloud.framework.util.GCloudUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.loushang.cms.core.component.document.api.FileElement;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * 打印模板领域实现(printTemplateService)：模板和书签配置存于dataSource库，模板文件按SC.printTemplateStore
 * 存于文档库(模板表id为业务分类、PRINT_DOC_ID为业务id)或资源中心(PRINT_DOC_ID为文档id)，填充由
 * PrintOfficeControler完成。
 */
public class PrintTemplateModelChildDomain implements IPrintTemplateModelChildDomain {

	private static Log log = LogFactory.getLog(PrintTemplateModelChildDomain.class);

	private PrintJdbcDao<PrintTemplate> templateDao = new PrintJdbcDao<PrintTemplate>() { };
	private PrintJdbcDao<PrintHistory> historyDao = new PrintJdbcDao<PrintHistory>() { };

	/**
	 * 以namedValueMap中templateId、templatePath所指的模板填充数据，生成的文档存入文档库(分类为模板表id，
	 * 业务id为新打印记录id)并记一条打印记录。返回success("true"/"false")，成功时有historyId和fileId，
	 * 失败时有error。
	 */
	public Map<String, String> printTemplateWordByMap(List listMap, Map<String, String> namedValueMap) {
		Map<String, String> result = new HashMap<String, String>();
		String templateId = namedValueMap.get("templateId");
		String templatePath = namedValueMap.get("templatePath");
		PrintTemplate template = templateId == null ? null : templateDao.get(templateId);
		byte[] bytes = template == null ? null : readTemplate(templatePath, template.getModelId());
		if (bytes == null) {
			result.put("success", "false");
			result.put("error", "打印模板不存在：" + templateId);
			return result;
		}
		try {
			PrintXWPFDocument doc = new PrintOfficeControler().replaceBookMarksByFieldType(
					new ByteArrayInputStream(bytes), listMap, namedValueMap);
			if (doc == null) {
				throw new IllegalStateException("打印模板无法解析：" + templateId);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.write(out);
			String historyId = GCloudUtil.getInstance().getNextSeqId(32);
			String fileId = AttachmentUtil.getInstance().savePrintedDoc(template.getModelId(), historyId,
					historyId + ".docx", "docx", out.size(), new ByteArrayInputStream(out.toByteArray()));
			PrintHistory history = new PrintHistory();
			history.setId(historyId);
			history.setModelId(template.getModelId());
			history.setTemplateId(templateId);
			history.setTemplatePath(templatePath);
			history.setFileId(fileId);
			history.setPrintTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			historyDao.insert(history);
			result.put("success", "true");
			result.put("historyId", historyId);
			result.put("fileId", fileId);
		} catch (Exception e) {
			log.error("打印模板填充失败！", e);
			result.put("success", "false");
			result.put("error", String.valueOf(e.getMessage()));
		}
		return result;
	}

	/**
	 * 模板中可填报的书签名；模板或其文件不存在时为空列表
	 */
	public List getFieldLabels(String templatePath, String templateId) {
		PrintTemplate template = templateId == null ? null : templateDao.get(templateId);
		byte[] bytes = template == null ? null : readTemplate(templatePath, template.getModelId());
		if (bytes == null) {
			return new ArrayList<String>();
		}
		try {
			return new PrintOfficeControler().getFieldLabels(new ByteArrayInputStream(bytes), templateId);
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * 按模板表、模板类别、表单及模板类型查模板；为空的条件不参与查询
	 */
	@SuppressWarnings("unchecked")
	public DataSet getPrintModelByModelIdAndModelType(String modelId, String modelTypeId, String formId,
			String templateTypeId) {
		ParameterSet ps = new ParameterSet();
		ps.put("modelId@=", modelId);
		ps.put("modelTypeId@=", modelTypeId);
		ps.put("formId@=", formId);
		ps.put("templateTypeId@=", templateTypeId);
		return templateDao.query(ps);
	}

	public DataSet queryTemplateBookmark(String templatePathId, String bookMarkName) {
		return templateDao.select("SELECT BM_NAME, BM_VALUE FROM SC_PRINT_TEMPLATE_BOOKMARK"
				+ " WHERE TEMPLATE_PATH_ID = ? AND BM_NAME = ?", templatePathId, bookMarkName);
	}

	public DataSet queryTemplateBookmarks(String templatePathId) {
		throw new UnsupportedOperationException();
	}

	public int insertTemplateBookmark(String bookMarkName, String bookMarkValue, String templatePathId) {
		throw new UnsupportedOperationException();
	}

	public int updateTemplateBookmark(String bookMarkName, String bookMarkValue, String templatePathId) {
		throw new UnsupportedOperationException();
	}

	public int delTemplateBookmark(String bookMarkName, String templatePathId) {
		throw new UnsupportedOperationException();
	}

	/**
	 * 模板文件内容，没有时为null：SC.printTemplateStore为空或local时读文档库，否则按文档id(templatePath)
	 * 从资源中心openAPIService下载
	 */
	private static byte[] readTemplate(String templatePath, String category) {
		if (templatePath == null || category == null) {
			return null;
		}
		String printTemplateStore = GCloudConfig.getInstance().getString("SC.printTemplateStore");
		if (!printTemplateStore.equals("") && !printTemplateStore.equals("local")) {
			IRCOpenService rOpenService = (IRCOpenService) ServiceFactory.getService("openAPIService");
			String userId = null;
			try {
				userId = BspUtil.getInstance().getLoginUserId();
			} catch (Exception e) {
				log.error("没有取到用户信息", e);
			}
			try {
				return rOpenService.downloadForService(templatePath, userId);
			} catch (RuntimeException e) {
				log.error("资源中心没有打印模板：" + templatePath, e);
				return null;
			}
		}
		FileElement fe = AttachmentUtil.getInstance().getPrintTemplateByBusinessId(templatePath, category);
		if (fe == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			fe.writeOutputStream(out);
		} catch (Exception e) {
			throw new IllegalStateException("打印模板读取失败：" + templatePath, e);
		}
		return out.toByteArray();
	}
}
