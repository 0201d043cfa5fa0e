/*
 * Checks PrintTemplateUtil against rows written by PrintFixtures. It covers template lookup by
 * model id and type, field labels read from a stored document, print history saved from a map or
 * from a history row, and model-set queries made directly and through the query command. Each test
 * uses its own tu- ids, so rows from different tests do not meet in one result.
 */
package com.caldanor.gcloud.printtemplate.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldanor.gcloud.printtemplate.office.poi.TemplateDocs;
import com.caldanor.gcloud.sc.print.client.PrintFixtures;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.web.cmd.CommandServlet;

public class PrintTemplateUtilTest {
	private final PrintTemplateUtil util = PrintTemplateUtil.getInstance();

	@Test
	public void findsTemplatesAndTheirFieldLabels() throws Exception {
		// tu-m1 has one template and tu-m2 has two. The lookup returns templateId,docId only for a
		// single match, and the text false for several matches or for none.
		PrintFixtures.template("tu-t1", "tu-m1", "tu-ty1", "tu-doc1",
				new TemplateDocs().bookmark("aΩSPCΩCΩCF").bookmark("bΩREFΩCΩCF").bytes());
		PrintFixtures.template("tu-t2", "tu-m2", "tu-ty1", "tu-doc2", null);
		PrintFixtures.template("tu-t3", "tu-m2", "tu-ty1", "tu-doc3", null);
		assertEquals("tu-t1,tu-doc1", util.getPrintModelByModelIdAndModelType("tu-m1", "tu-ty1", "f1", "word"));
		assertEquals("false", util.getPrintModelByModelIdAndModelType("tu-m2", "tu-ty1", "f1", "word"));
		assertEquals("false", util.getPrintModelByModelIdAndModelType("tu-none", "tu-ty1", "f1", "word"));
		// Only the first of the two bookmarks is listed. A template stored with null document
		// bytes gives an empty list.
		assertEquals(Arrays.asList("aΩSPCΩCΩCF"), util.getFieldLabels("tu-doc1", "tu-t1"));
		assertEquals(Collections.emptyList(), util.getFieldLabels("tu-doc2", "tu-t2"));
	}

	@Test
	public void savesAndQueriesPrintHistory() throws Exception {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("serialNo", "tu-s1");
		// The keys are spelled the way the util reads them, templataId and pringCount. The count
		// goes in as text and reads back as a number.
		info.put("templataId", "tu-t1");
		info.put("pringCount", "2");
		util.savePrintHistoryInfo(info);
		DataSet saved = util.queryPrintHistoryInfoBySerialNo("tu-s1");
		assertEquals(1, saved.getCount());
		assertEquals(2, ((Number) saved.getRecord(0).get("PRING_COUNT")).intValue());

		PrintFixtures.sql("INSERT INTO SC_PRINT_HISTORY (ID, TEMPLATE_ID) VALUES (?,?)", "tu-h1", "tu-t1");
		// Saving by history id twice keeps one record, keyed by the history id as serial number.
		// Its count becomes 2 and it takes the template id from the history row. An unknown id
		// returns false and writes nothing.
		assertTrue(util.savePrintHistoryInfoByHistoryId("tu-h1"));
		assertTrue(util.savePrintHistoryInfoByHistoryId("tu-h1"));
		DataSet counted = util.queryPrintHistoryInfoBySerialNo("tu-h1");
		assertEquals(1, counted.getCount());
		assertEquals(2, ((Number) counted.getRecord(0).get("PRING_COUNT")).intValue());
		assertEquals("tu-t1", counted.getRecord(0).get("TEMPLATA_ID"));
		assertFalse(util.savePrintHistoryInfoByHistoryId("tu-none"));
		assertEquals(0, util.queryPrintHistoryInfoBySerialNo("tu-none").getCount());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void queriesModelSetsDirectlyAndThroughTheCommand() throws Exception {
		PrintFixtures.sql("INSERT INTO SC_PRINT_TEMPLATE_MODEL_SET VALUES (?,?,?,?)", "tu-ms1", "tu-m9", "Receipt", "f1");
		PrintFixtures.sql("INSERT INTO SC_PRINT_TEMPLATE_MODEL_SET VALUES (?,?,?,?)", "tu-ms2", "tu-m8", "Notice", "f1");
		ParameterSet ps = new ParameterSet();
		// The @= suffix makes an equality filter, so only tu-m9's row matches.
		ps.put("modelId@=", "tu-m9");
		DataSet ds = util.queryPrintTemplateModelSet(ps);
		assertEquals(1, ds.getCount());
		assertEquals("Receipt", ds.getRecord(0).get("MODEL_NAME"));

		Map<String, String> request = new HashMap<String, String>();
		request.put("cmd", PrintTemplateModelSetQueryCommand.class.getName());
		// The request names only the command class, with no method. otic matches inside Notice,
		// and ID@LIKE tu-ms keeps other tests' rows out of the total.
		request.put("MODEL_NAME@LIKE", "otic");
		request.put("ID@LIKE", "tu-ms");
		String json = CommandServlet.invoke(request);
		assertTrue(json, json.contains("\"total\":1") && json.contains("\"ID\":\"tu-ms2\""));
	}
}
