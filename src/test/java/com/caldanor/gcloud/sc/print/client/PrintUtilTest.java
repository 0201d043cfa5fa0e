package com.caldanor.gcloud.sc.print.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldanor.gcloud.common.attachment.AttachmentUtil;
import com.caldanor.gcloud.printtemplate.office.poi.TemplateDocs;
import com.caldanor.gcloud.sc.print.util.PrintTemplateModelUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;

public class PrintUtilTest {

	private static Map<String, Object> param(String modelId, String modelTypeId) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("modelId", modelId);
		param.put("modelTypeId", modelTypeId);
		param.put("formId", "f1");
		param.put("templateTypeId", "word");
		return param;
	}

	@Test
	public void printsFormDataIntoTheStoredTemplate() throws Exception {
		byte[] file = new TemplateDocs().bookmark("nameΩSPCΩCΩCF").bookmark("dayΩSPCΩDCDΩCF")
				.bookmark("NOW_DATEΩSPCΩCΩCF").bytes();
		PrintFixtures.template("pu-t1", "pu-m1", "pu-type1", "pu-doc1", file);
		Map<String, Object> name = new HashMap<String, Object>();
		name.put("modelItemId", "name");
		name.put("value", "张三");
		name.put("fieldType", "text");
		Map<String, Object> day = new HashMap<String, Object>(name);
		day.put("modelItemId", "day");
		day.put("value", "2024-05-09");
		Map<String, Object> param = param("pu-m1", "pu-type1");
		param.put("printFormData", Collections.singletonList(Collections.singletonMap("form", Arrays.asList(name, day))));

		Map<String, String> result = PrintUtil.getInstance().print(param);

		assertEquals("true", result.get("success"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AttachmentUtil.getInstance().getAttachmentById(result.get("fileId")).writeOutputStream(out);
		XWPFDocument doc = new XWPFDocument(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("张三", TemplateDocs.textOf(doc, "nameΩSPCΩCΩCF"));
		assertEquals("九", TemplateDocs.textOf(doc, "dayΩSPCΩDCDΩCF"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), TemplateDocs.textOf(doc, "NOW_DATEΩSPCΩCΩCF"));
		assertEquals("pu-t1", PrintTemplateModelUtil.getInstance().getHistoryPrintInfoById(result.get("historyId"))
				.getTemplateId());
	}

	@Test
	public void missingTemplateGivesNoResultOrAFailure() throws Exception {
		assertNull(PrintUtil.getInstance().print(param("pu-unknown", "pu-type1")));
		PrintFixtures.template("pu-t2", "pu-m2", "pu-type2", "pu-doc2", null);
		Map<String, String> result = PrintUtil.getInstance().print(param("pu-m2", "pu-type2"));
		assertEquals("false", result.get("success"));
		Map<String, Object> given = param("pu-m2", "pu-type2");
		given.put("templateId", "pu-none");
		given.put("templatePath", "pu-doc2");
		assertEquals("false", PrintUtil.getInstance().print(given).get("success"));
	}
}
