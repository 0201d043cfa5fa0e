package com.caldanor.gcloud.printtemplate.office.poi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;

/** Builds .docx print templates with bookmarks for the tests, and reads filled ones back. */
public class TemplateDocs {
	private final XWPFDocument doc = new XWPFDocument();
	private int nextId = 0;

	public TemplateDocs() {
		doc.getDocument().getBody().addNewSectPr();
	}

	/** A paragraph holding the bookmark around a bold placeholder "x". */
	public TemplateDocs bookmark(String name) {
		mark(doc.createParagraph(), name, "x");
		return this;
	}

	/**
	 * A table with a title row, whose last cell ends with an empty bookmark, and one blank row. (A
	 * filled bookmark's paragraph cannot be read through POI in the same pass, and the first title
	 * cell is read.)
	 */
	public TemplateDocs table(String name, String... titles) {
		XWPFTable table = doc.createTable(2, titles.length);
		for (int i = 0; i < titles.length; i++) {
			table.getRow(0).getCell(i).setText(titles[i]);
		}
		mark(table.getRow(0).getCell(titles.length - 1).getParagraphs().get(0), name, null);
		return this;
	}

	private void mark(XWPFParagraph paragraph, String name, String text) {
		CTP ctp = paragraph.getCTP();
		CTBookmark start = ctp.addNewBookmarkStart();
		start.setName(name);
		start.setId(BigInteger.valueOf(nextId));
		if (text != null) {
			XWPFRun run = paragraph.createRun();
			run.setBold(true);
			run.setText(text);
		}
		ctp.addNewBookmarkEnd().setId(BigInteger.valueOf(nextId++));
	}

	public byte[] bytes() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		doc.write(out);
		return out.toByteArray();
	}

	public InputStream stream() throws IOException {
		return new ByteArrayInputStream(bytes());
	}

	/** Writes a filled document and opens it again. */
	public static XWPFDocument reopen(XWPFDocument filled) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		filled.write(out);
		return new XWPFDocument(new ByteArrayInputStream(out.toByteArray()));
	}

	/** The paragraph of the body that holds the bookmark. */
	public static XWPFParagraph paragraphOf(XWPFDocument doc, String name) {
		for (XWPFParagraph p : doc.getParagraphs()) {
			for (CTBookmark b : p.getCTP().getBookmarkStartList()) {
				if (name.equals(b.getName())) {
					return p;
				}
			}
		}
		throw new AssertionError("no bookmark " + name);
	}

	public static String textOf(XWPFDocument doc, String name) {
		return paragraphOf(doc, name).getText();
	}
}
