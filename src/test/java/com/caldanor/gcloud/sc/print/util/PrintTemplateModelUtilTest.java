/*
 * Looks up template types, templates and print history through PrintTemplateModelUtil after
 * inserting rows directly into the type, history and template tables.
 */
package com.caldanor.gcloud.sc.print.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldanor.gcloud.sc.print.client.PrintFixtures;
import com.caldanor.gcloud.sc.print.data.PrintTemplateType;

import java.util.List;

import org.junit.Test;

public class PrintTemplateModelUtilTest {

	@Test
	public void looksUpTypesTemplatesAndHistory() throws Exception {
		// The types are inserted with seq 2 first, yet WORD (seq 1) is expected at index 0, so the
		// lookup orders by seq.
		PrintFixtures.sql("INSERT INTO SC_PRINT_TEMPLATE_TYPE VALUES (?,?,?,?)", "mu-ty2", "mu-m1", "PDF", 2);
		PrintFixtures.sql("INSERT INTO SC_PRINT_TEMPLATE_TYPE VALUES (?,?,?,?)", "mu-ty1", "mu-m1", "WORD", 1);
		// Only the id and template id are given; the other history columns stay unset.
		PrintFixtures.sql("INSERT INTO SC_PRINT_HISTORY (ID, TEMPLATE_ID) VALUES (?,?)", "mu-h1", "mu-t1");
		// With no file, the stored print document id is the given "mu-doc1" itself.
		PrintFixtures.template("mu-t1", "mu-m1", "mu-ty1", "mu-doc1", null);
		PrintTemplateModelUtil util = PrintTemplateModelUtil.getInstance();

		List<PrintTemplateType> types = util.getModelTypeByModelId("mu-m1");
		assertEquals(2, types.size());
		assertEquals("WORD", types.get(0).getModelType());
		assertEquals(Integer.valueOf(1), types.get(0).getSeq());
		assertEquals("mu-m1", types.get(1).getModelId());
		// An unknown model gives an empty list, not null.
		assertEquals(0, util.getModelTypeByModelId("mu-none").size());
		assertEquals("mu-doc1", util.getPrintTemplateModelById("mu-t1").getPrintDocId());
		assertNull(util.getPrintTemplateModelById("mu-none"));
		assertEquals("mu-t1", util.getHistoryPrintInfoById("mu-h1").getTemplateId());
		assertNull(util.getHistoryPrintInfoById("mu-none"));
	}
}
