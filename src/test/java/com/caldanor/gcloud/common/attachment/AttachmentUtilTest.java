/*
 * Exercises the AttachmentUtil singleton against its store. Files are saved under a business id
 * and category in attachment classes such as default, edoc and edoc PDF, then read, copied,
 * updated and deleted. Print templates are saved either locally or to the resource centre. Each
 * test uses random UUID business ids so its records stay apart from other runs. templateStore
 * edits the store setting inside GCloudConfig's properties by reflection, so every test that
 * changes it restores local in finally.
 */
package com.caldanor.gcloud.common.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.Test;
import org.loushang.cms.core.component.document.api.FileElement;
import org.loushang.next.core.BusinessException;

import com.caldanor.api.rc.IRCOpenService;
import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.framework.util.GCloudConfig;

public class AttachmentUtilTest {
    private final AttachmentUtil util = AttachmentUtil.getInstance();

    static String id() {
        return UUID.randomUUID().toString();
    }

    static ByteArrayInputStream in(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the whole element into memory through writeOutputStream and decodes it as UTF-8, the
     * same charset in() encodes with.
     */
    static String content(FileElement fe) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        fe.writeOutputStream(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Switches SC.printTemplateStore of the settings GCloudConfig read. */
    public static void templateStore(String value) throws Exception {
        // Reaches the private properties field directly; the change is made on the instance
        // getInstance returns and lasts until it is set again.
        Field f = GCloudConfig.class.getDeclaredField("properties");
        f.setAccessible(true);
        ((Properties) f.get(GCloudConfig.getInstance())).setProperty("SC.printTemplateStore", value);
    }

    @Test
    public void savesReadsCopiesAndDeletesByBusinessIdCategoryAndClass() throws IOException {
        String biz = id(), copy = id();
        // Four files in three classes: two default, one edoc and one edoc PDF. Each size argument
        // is the byte count of its text, for example 5 for first and 6 for second.
        String a = util.saveDefaultAttachmentFile("cat", biz, "a.txt", "txt", 5, in("first"));
        util.saveDefaultAttachmentFile("cat", biz, "b.txt", "txt", 6, in("second"));
        util.saveEdoc("cat", biz, "main.doc", "doc", 4, in("edoc"));
        util.saveEdocPDF("cat", biz, "main.pdf", "pdf", 3, in("pdf"));

        // All classes together count 4, and the default class alone counts 2.
        assertEquals(4, util.getAllAttachmentsByBusinessId(biz, "cat").size());
        assertEquals(2, util.getDefaultAttachmentsByBusinessId(biz, "cat").size());
        assertEquals("first", content(util.getAttachmentById(a)));
        assertEquals("edoc", content(util.getEdocByBusinessId(biz, "cat")));
        assertTrue(util.hasEdoc(biz, "cat") && util.hasEdocPDF(biz, "cat") && !util.hasEdocSWF(biz, "cat"));
        // The edoc's name is expected without its extension: main.doc gives main.
        assertEquals("main", util.getFileName(biz, "cat", AttachmentUtil.ATTACHMENT_EDOC));
        assertEquals(util.getEdocPDFByBusinessId(biz, "cat").getFileID(), util.getFileUUID(biz, "cat", "edoc_pdf"));
        // Lookups are scoped to the category, so another category finds no edoc and yields null.
        assertNull(util.getEdocByBusinessId(biz, "other"));

        // A copy to a new business id and category keeps all four files and their content.
        util.copyAllAttachments(biz, "cat", copy, "cat2");
        assertEquals(4, util.getAllAttachmentsByBusinessId(copy, "cat2").size());
        assertEquals("pdf", content(util.getEdocPDFByBusinessId(copy, "cat2")));

        // Deleting the default class removes 2. The edoc is then removed by its file id, so
        // deleteAllAttachments removes only the remaining PDF and reports 1, while the copies
        // under cat2 stay at 4.
        assertEquals(2, util.deleteAttachmentsByAttachmentClass(biz, "cat", "default"));
        util.deleteFileByFileId(util.getFileUUID(biz, "cat", "edoc"));
        assertFalse(util.hasEdoc(biz, "cat"));
        assertEquals(1, util.deleteAllAttachments(biz, "cat"));
        assertEquals(0, util.getAllAttachmentsByBusinessId(biz, "cat").size());
        assertEquals(4, util.getAllAttachmentsByBusinessId(copy, "cat2").size());
    }

    @Test
    public void singleFileClassesReplaceContentAndRefuseSeveralFiles() throws IOException {
        String biz = id(), other = id();
        // A second saveEdoc in the single-file edoc class returns the first file id and replaces
        // the content, while the stored file name stays v1.doc.
        String first = util.saveEdoc("cat", biz, "v1.doc", "doc", 2, in("v1"));
        assertEquals(first, util.saveEdoc("cat", biz, "v2.doc", "doc", 2, in("v2")));
        FileElement edoc = util.getEdocByBusinessId(biz, "cat");
        assertEquals("v2", content(edoc));
        assertEquals("v1.doc", edoc.getFileName());

        // Copying twice into the same target leaves two edocs there. Single-file reads and saves
        // then refuse, with messages that mention the count 2.
        util.copyEdoc(biz, "cat", other, "cat");
        util.copyEdoc(biz, "cat", other, "cat");
        try {
            util.getEdocByBusinessId(other, "cat");
            fail("two files in a single-file class");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("2"));
        }
        try {
            util.saveEdoc("cat", other, "v3.doc", "doc", 2, in("v3"));
            fail("saved into a single-file class holding two files");
        } catch (RuntimeException expected) {
            assertTrue(String.valueOf(expected.getMessage()).contains("2个附件"));
        }
        // The class still reports attachments after both refusals, so neither refusal removed the
        // copied files.
        assertTrue(util.hasAttachments(other, "cat", "edoc"));
    }

    @Test
    public void updateReplacesOneFileFoundByIdAndCopyMayListFileIds() throws IOException {
        String biz = id(), dest = id();
        String a = util.saveDefaultAttachmentFile("cat", biz, "a.txt", "txt", 1, in("a"));
        String b = util.saveDefaultAttachmentFile("cat", biz, "b.txt", "txt", 1, in("b"));
        // The update finds b by its id within the default class and returns that id. Afterwards a
        // still reads a and b reads new.
        assertEquals(b, util.updateSingleAttachmentFile("cat", "default", biz, "x", b, "txt", 3, in("new"), false));
        assertEquals("a", content(util.getAttachmentById(a)));
        assertEquals("new", content(util.getAttachmentById(b)));
        try {
            // An id that is not among the business id's files fails with a message naming fileId.
            util.updateSingleAttachmentFile("cat", "default", biz, "x", "no-such-id", "txt", 1, in("z"), false);
            fail("unknown file id");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("fileId"));
        }

        // The source is given as businessId;fileId, so only file b is copied, into dest's edoc
        // class, and dest then holds exactly one file.
        AttachmentUtil.copyDocument(biz + ";" + b, "cat", null, dest, "cat", "edoc");
        assertEquals("new", content(util.getEdocByBusinessId(dest, "cat")));
        assertEquals(1, util.getAllAttachmentsByBusinessId(dest, "cat").size());
        try {
            util.deleteFileByFileId("no-such-id");
            fail("unknown file id");
        } catch (BusinessException expected) {
        }
    }

    @Test
    public void printTemplatesGoToTheLocalStoreOrTheResourceCentre() throws Exception {
        String biz = id();
        // With the local store, the template is saved under the business id itself, which is what
        // gets returned.
        assertEquals(biz, util.savePrintTtemplate("tpl", biz, "t.docx", "docx", 5, in("local"), null));
        assertEquals("local", content(util.getPrintTemplateByBusinessId(biz, "tpl")));

        // Sets a current request carrying the default login for the remote path; both the request
        // and the store setting are reset in finally.
        org.loushang.next.web.cmd.CommandContext.setRequest(Web.request(Web.params(), null));
        templateStore("rc");
        try {
            // The SequenceInputStream delivers the content in two pieces, re and mote. The
            // resource centre must return all six joined bytes for the returned document id, so
            // the upload has to read the stream to its end.
            String docId = util.savePrintTtemplate("tpl", id(), "t.docx", "docx", 6, new SequenceInputStream(in("re"), in("mote")),
                    Collections.singletonMap("modelId", "M1"));
            IRCOpenService rc = (IRCOpenService) ServiceFactory.getService("openAPIService");
            assertArrayEquals("remote".getBytes(StandardCharsets.UTF_8), rc.downloadForService(docId, "zhangwei"));
        } finally {
            templateStore("local");
            org.loushang.next.web.cmd.CommandContext.clear();
        }
    }
}
