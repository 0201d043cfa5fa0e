/*
 * Prints form data into a stored Word template and checks the filled document.
 * printsFormDataIntoATemplate builds a docx with three bookmarks, stores it through
 * PrintFixtures.template, calls PrintUtil.print, then downloads the file the result names and
 * reads each bookmark's text. A history row is checked as well. The same path runs once with the
 * local document store and once with the resource centre store. Failing cases need no file: a
 * model without a template, a template row without a saved document, and an unknown template id.
 */
package com.caldanor.gcloud.sc.print.client;

import static org.junit.Assert.assertEquals;

import com.caldanor.gcloud.common.attachment.AttachmentUtil;
import com.caldanor.gcloud.common.attachment.AttachmentUtilTest;
import com.caldanor.gcloud.printtemplate.client.PrintTemplateUtil;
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

	/**
	 * The form "f1" and type "word" match what PrintFixtures.template writes into
	 * SC_PRINT_TEMPLATE, so the lookup finds that row.
	 */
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
		printsFormDataIntoATemplate("pu-t1", "pu-m1", "pu-type1", "pu-doc1");
	}

	@Test
	public void printsAndListsLabelsOfATemplateInTheResourceCentre() throws Exception {
		// Switches where templates are kept; the finally block switches back to "local" so later
		// tests are not run against the resource centre.
		AttachmentUtilTest.templateStore("rc");
		try {
			String docId = printsFormDataIntoATemplate("pu-t3", "pu-m3", "pu-type3", "pu-doc3");
			// The document id returned by the store gives the bookmark names in document order.
			assertEquals(Arrays.asList("nameΩSPCΩCΩCF", "dayΩSPCΩDCDΩCF", "NOW_DATEΩSPCΩCΩCF"),
					PrintTemplateUtil.getInstance().getFieldLabels(docId, "pu-t3"));
			// The business id "pu-doc3" is not a document id in this store, so no labels come
			// back.
			assertEquals(Collections.emptyList(), PrintTemplateUtil.getInstance().getFieldLabels("pu-doc3", "pu-t3"));
		} finally {
			AttachmentUtilTest.templateStore("local");
		}
	}

	/** Stores a template with the current template store, prints into it and checks the filled document. */
	private static String printsFormDataIntoATemplate(String templateId, String modelId, String modelTypeId,
			String docId) throws Exception {
		byte[] file = new TemplateDocs().bookmark("nameΩSPCΩCΩCF").bookmark("dayΩSPCΩDCDΩCF")
				.bookmark("NOW_DATEΩSPCΩCΩCF").bytes();
		String storedId = PrintFixtures.template(templateId, modelId, modelTypeId, docId, file);
		Map<String, Object> name = new HashMap<String, Object>();
		name.put("modelItemId", "name");
		name.put("value", "张三");
		name.put("fieldType", "text");
		Map<String, Object> day = new HashMap<String, Object>(name);
		day.put("modelItemId", "day");
		day.put("value", "2024-05-09");
		Map<String, Object> param = param(modelId, modelTypeId);
		// printFormData is a list holding one map whose "form" entry holds the item maps; each
		// item's modelItemId ("name", "day") is expected to fill the bookmark whose name starts
		// with it.
		param.put("printFormData", Collections.singletonList(Collections.singletonMap("form", Arrays.asList(name, day))));

		Map<String, String> result = PrintUtil.getInstance().print(param);

		assertEquals("true", result.get("success"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AttachmentUtil.getInstance().getAttachmentById(result.get("fileId")).writeOutputStream(out);
		XWPFDocument doc = new XWPFDocument(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("张三", TemplateDocs.textOf(doc, "nameΩSPCΩCΩCF"));
		// The day bookmark of "2024-05-09" is expected to read "九", the numeral formatCNNumber
		// gives for 9.
		assertEquals("九", TemplateDocs.textOf(doc, "dayΩSPCΩDCDΩCF"));
		// The NOW_DATE bookmark is filled with today's date as yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), TemplateDocs.textOf(doc, "NOW_DATEΩSPCΩCΩCF"));
		// Each print records a history row that keeps the template's id.
		assertEquals(templateId, PrintTemplateModelUtil.getInstance().getHistoryPrintInfoById(result.get("historyId"))
				.getTemplateId());
		return storedId;
	}

	@Test
	public void missingTemplateGivesAFailure() throws Exception {
		// No template row exists for this model.
		assertEquals("false", PrintUtil.getInstance().print(param("pu-unknown", "pu-type1")).get("success"));
		// A row whose file was never saved, so its document id points at nothing.
		PrintFixtures.template("pu-t2", "pu-m2", "pu-type2", "pu-doc2", null);
		Map<String, String> result = PrintUtil.getInstance().print(param("pu-m2", "pu-type2"));
		assertEquals("false", result.get("success"));
		Map<String, Object> given = param("pu-m2", "pu-type2");
		// A given template id that matches no row also fails, even with a template path.
		given.put("templateId", "pu-none");
		given.put("templatePath", "pu-doc2");
		assertEquals("false", PrintUtil.getInstance().print(given).get("success"));
	}
}
