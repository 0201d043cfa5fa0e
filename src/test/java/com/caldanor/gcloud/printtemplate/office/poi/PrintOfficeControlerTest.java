/*
 * Fills bookmark templates built by TemplateDocs through
 * PrintOfficeControler.replaceBookMarksByFieldType and checks the text written at each bookmark.
 * It then lists a template's fillable labels. A data item is a map of modelItemId, value and
 * fieldType, and it lands on the bookmark that starts with its id and Ω, such as name on
 * nameΩSPCΩCΩCF. A detail table comes instead as a map from its name to subject titles and rows.
 * fill passes templateId none, writes the result and reopens it, so the checks read the saved
 * document.
 */
package com.caldanor.gcloud.printtemplate.office.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.Test;
import org.loushang.persistent.jdbc.datasource.DataSourceFactory;

public class PrintOfficeControlerTest {

	/**
	 * Builds a plain text item. Tests change fieldType or add fieldText or fieldOptions where they
	 * need a choice field.
	 */
	private static Map<String, Object> item(String id, Object value) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("modelItemId", id);
		m.put("value", value);
		m.put("fieldType", "text");
		return m;
	}

	private static Map<String, Object> option(String text, String value) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("text", text);
		m.put("value", value);
		return m;
	}

	private static XWPFDocument fill(TemplateDocs template, List<Map<String, Object>> data) throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("templateId", "none");
		return TemplateDocs.reopen(new PrintOfficeControler().replaceBookMarksByFieldType(template.stream(), data, param));
	}

	@Test
	public void fillsTextAndDetailRows() throws Exception {
		TemplateDocs template = new TemplateDocs().bookmark("nameΩSPCΩCΩCF")
				.bookmark("itemsΩSPCΩDRΩCF__t").table("items__t", "序号", "名称", "数量");
		Map<String, Object> rows = new HashMap<String, Object>();
		rows.put("subject", Arrays.asList("序号", "名称", "数量"));
		// Each inner list is one detail row. The expected row 2 holds its sequence number 2, then
		// Ink and 5, so the items fill the columns after the first.
		rows.put("data", Arrays.asList(Arrays.asList(item("n", "Pen"), item("q", "2")),
				Arrays.asList(item("n", "Ink"), item("q", "5"))));
		Map<String, Object> items = new HashMap<String, Object>();
		items.put("items", rows);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		data.add(item("name", "张三"));
		data.add(items);

		XWPFDocument doc = fill(template, data);

		assertEquals("张三", TemplateDocs.textOf(doc, "nameΩSPCΩCΩCF"));
		// The filled text keeps the bold of the placeholder run.
		assertTrue(TemplateDocs.paragraphOf(doc, "nameΩSPCΩCΩCF").getRuns().get(0).isBold());
		XWPFTable table = doc.getTables().get(0);
		// One title row plus one row for each of the two data rows makes 3.
		assertEquals(3, table.getNumberOfRows());
		assertEquals("2", table.getRow(2).getCell(0).getText());
		assertEquals("Ink", table.getRow(2).getCell(1).getText());
		assertEquals("5", table.getRow(2).getCell(2).getText());
	}

	@Test
	public void formatsEachFieldType() throws Exception {
		TemplateDocs template = new TemplateDocs();
		// Each date type gets a d and an e bookmark, suffixed with __ and the type, so that every
		// name is distinct.
		String[] types = {"DT", "DY", "DCY", "DM", "DCM", "DD", "DCD"};
		for (String type : types) {
			template.bookmark("dΩSPCΩ" + type + "ΩCF__" + type).bookmark("eΩSPCΩ" + type + "ΩCF__" + type);
		}
		template.bookmark("selΩSPCΩCΩCF").bookmark("multiΩSPCΩCΩCF").bookmark("noneΩSPCΩCΩCF")
				.bookmark("rdΩSPCΩRDΩCF").bookmark("ckΩSPCΩCKΩCF");
		Map[] options = {option("A", "1"), option("B", "2"), option("C", "3")};
		Map<String, Object> sel = item("sel", "2");
		sel.put("fieldType", "select-one");
		sel.put("fieldText", "Two");
		Map<String, Object> rd = item("rd", "2");
		rd.put("fieldOptions", options);
		Map<String, Object> ck = item("ck", "1,3");
		ck.put("fieldOptions", options);
		XWPFDocument doc = fill(template, Arrays.asList(item("d", "2024-03-07"), item("e", "2019-10-21"), sel,
				item("multi", "a^b"), rd, ck));

		// The expected texts follow the order of types. For 2024-03-07 they are the whole date,
		// the year, the year in Chinese numerals, 03, 三 without the leading zero, 07 and 七. For e,
		// 10 becomes 十 and 21 becomes 二十一.
		String[] d = {"2024-03-07", "2024", "二〇二四", "03", "三", "07", "七"};
		String[] e = {"2019-10-21", "2019", "二〇一九", "10", "十", "21", "二十一"};
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], d[i], TemplateDocs.textOf(doc, "dΩSPCΩ" + types[i] + "ΩCF__" + types[i]));
			assertEquals(types[i], e[i], TemplateDocs.textOf(doc, "eΩSPCΩ" + types[i] + "ΩCF__" + types[i]));
		}
		// A select-one item shows fieldText rather than its value 2. A caret becomes a line break.
		// A bookmark with no item keeps its placeholder x.
		assertEquals("Two", TemplateDocs.textOf(doc, "selΩSPCΩCΩCF"));
		assertEquals("a\nb", TemplateDocs.textOf(doc, "multiΩSPCΩCΩCF"));
		assertEquals("x", TemplateDocs.textOf(doc, "noneΩSPCΩCΩCF"));
		// Every option is shown with 口 or ☑. Radio value 2 ticks B only, and checkbox value 1,3
		// ticks A and C. The checkbox form ends each option with a space, while the radio form
		// only separates them.
		assertEquals("口A ☑B 口C", TemplateDocs.textOf(doc, "rdΩSPCΩRDΩCF"));
		assertEquals("☑A 口B ☑C ", TemplateDocs.textOf(doc, "ckΩSPCΩCKΩCF"));
	}

	@Test
	public void emptyDateAndUnsetChoiceLeaveLaterBookmarksFilled() throws Exception {
		TemplateDocs template = new TemplateDocs().bookmark("dΩSPCΩDYΩCF").bookmark("yΩSPCΩDCYΩCF")
				.bookmark("ckΩSPCΩCKΩCF").bookmark("nameΩSPCΩCΩCF");
		// An empty date and a null checkbox value must not stop the fill. Both date bookmarks come
		// out empty, every option is unticked, and the later name bookmark is still filled.
		Map<String, Object> ck = item("ck", null);
		ck.put("fieldOptions", new Map[] {option("A", "1"), option("B", "2")});
		XWPFDocument doc = fill(template, Arrays.asList(item("d", ""), ck, item("name", "张三")));

		assertEquals("", TemplateDocs.textOf(doc, "dΩSPCΩDYΩCF"));
		assertEquals("", TemplateDocs.textOf(doc, "yΩSPCΩDCYΩCF"));
		assertEquals("口A 口B ", TemplateDocs.textOf(doc, "ckΩSPCΩCKΩCF"));
		assertEquals("张三", TemplateDocs.textOf(doc, "nameΩSPCΩCΩCF"));
	}

	@Test
	public void listsFillableLabelsAfterConfiguredRenames() throws Exception {
		// Stores the label cΩSPCΩCΩCF for bookmark b1 of template tpl-labels. Try-with-resources
		// closes the statement and the connection.
		try (Connection conn = DataSourceFactory.defaultFactory.getDataSource("dataSource").getConnection();
				PreparedStatement ps = conn.prepareStatement("INSERT INTO SC_PRINT_TEMPLATE_BOOKMARK VALUES (?,?,?)")) {
			ps.setString(1, "tpl-labels");
			ps.setString(2, "b1");
			ps.setString(3, "cΩSPCΩCΩCF");
			ps.executeUpdate();
		}
		TemplateDocs template = new TemplateDocs().bookmark("aΩSPCΩCΩCF").bookmark("bΩREFΩCΩCF").bookmark("short")
				.bookmark("b1");
		// In template order, a is kept, the REF bookmark and short are left out, and b1 appears
		// under its stored label.
		assertEquals(Arrays.asList("aΩSPCΩCΩCF", "cΩSPCΩCΩCF"),
				new PrintOfficeControler().getFieldLabels(template.stream(), "tpl-labels"));
	}
}
