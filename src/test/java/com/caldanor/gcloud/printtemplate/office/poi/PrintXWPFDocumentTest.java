/*
 * Places one 2×2 PNG through PrintXWPFDocument twice, in a body paragraph and in the default
 * header. It then saves and reopens the document and checks that each picture keeps its bytes and
 * its given size.
 */
package com.caldanor.gcloud.printtemplate.office.poi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.junit.Test;

public class PrintXWPFDocumentTest {

	/** Adds and places pictures in the body and the header as PrintOfficeControler does. */
	@Test
	public void placesAddedPicturesInBodyAndHeader() throws Exception {
		// A blank document with one header paragraph and one body paragraph is written to bytes,
		// so PrintXWPFDocument opens it from a stream.
		XWPFDocument blank = new XWPFDocument();
		blank.createHeaderFooterPolicy().createHeader(XWPFHeaderFooterPolicy.DEFAULT).createParagraph();
		blank.createParagraph();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		blank.write(out);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] picture = png.toByteArray();

		PrintXWPFDocument doc = new PrintXWPFDocument(new ByteArrayInputStream(out.toByteArray()));
		doc.addPictureData(new ByteArrayInputStream(picture), 6);
		// createPicture takes an index into the document's picture list, so the newest data is the
		// last entry. The sizes are in pixels.
		doc.createPicture(doc.getAllPictures().size() - 1, 400, 400, doc.getParagraphs().get(0));
		XWPFParagraph headerParagraph = doc.getHeaderFooterPolicy().getDefaultHeader().getParagraphs().get(0);
		// The header gets its own copy of the data before the picture goes into its paragraph. The
		// document gets another copy so that the index passed below points at picture data.
		doc.getHeaderFooterPolicy().getDefaultHeader().addPictureData(new ByteArrayInputStream(picture), 6);
		doc.addPictureData(new ByteArrayInputStream(picture), 6);
		doc.createPicture(doc.getAllPictures().size() - 1, 116, 60, headerParagraph);

		XWPFDocument read = TemplateDocs.reopen(doc);
		XWPFPicture body = read.getParagraphs().get(0).getRuns().get(0).getEmbeddedPictures().get(0);
		assertArrayEquals(picture, body.getPictureData().getData());
		// Sizes are stored at 9525 EMUs per pixel, so a width of 400 reads back as 3810000 and a
		// height of 60 as 571500.
		assertEquals(400 * 9525L, body.getCTPicture().getSpPr().getXfrm().getExt().getCx());
		XWPFPicture header = read.getHeaderFooterPolicy().getDefaultHeader().getParagraphs().get(0).getRuns().get(0)
				.getEmbeddedPictures().get(0);
		assertArrayEquals(picture, header.getPictureData().getData());
		assertEquals(60 * 9525L, header.getCTPicture().getSpPr().getXfrm().getExt().getCy());
	}
}
