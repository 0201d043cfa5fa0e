/*
 * Runs GCloudFileDownloadServlet through the Web fakes. Each download builds and initialises a new
 * servlet with a config that maps real paths into src/main/webapp, sends a GET with the given
 * name/value parameters and returns the captured Response. Tests store files with AttachmentUtil
 * first, then compare the downloaded bytes and the Content-Type header. The blank templates are
 * read straight from the webapp folder, so the tests resolve paths from the working directory.
 */
package com.caldanor.gcloud.common.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.loushang.next.web.cmd.CommandContext;

public class GCloudFileDownloadServletTest {
    private final AttachmentUtil util = AttachmentUtil.getInstance();

    /**
     * A new servlet per call, so no servlet state carries between downloads.
     */
    private Web.Response download(String... params) throws Exception {
        GCloudFileDownloadServlet servlet = new GCloudFileDownloadServlet();
        servlet.init(Web.config());
        Web.Response response = new Web.Response();
        servlet.service(Web.request(Web.params(params), null), response.fake);
        return response;
    }

    private static ByteArrayInputStream in(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    @Test
    public void downloadsTheEdocAndTheBlankTemplates() throws Exception {
        String biz = UUID.randomUUID().toString();
        byte[] edoc = "edoc body".getBytes(StandardCharsets.UTF_8);
        util.saveEdoc("cat", biz, "main.doc", "doc", edoc.length, in(edoc));
        assertArrayEquals(edoc, download("category", "cat", "businessId", biz).body.toByteArray());

        // With isNew=1 and a type, the servlet is expected to send the blank template of that
        // type, byte for byte the file under printtemplate.
        for (String type : new String[] {"docx", "xls", "ppt"}) {
            byte[] blank = Files.readAllBytes(new File(
                    "src/main/webapp/jsp/gcloud/common/upload/printtemplate/init_template." + type).toPath());
            assertArrayEquals(blank, download("isNew", "1", "type", type).body.toByteArray());
        }
    }

    @Test
    public void eachAttachmentClassReadsItsOwnClassWithItsContentType() throws Exception {
        // Pairs each attachment class with the content type the servlet is expected to set. The
        // header holds that type followed by ;charset=UTF-8.
        String[][] classes = {{"edoc", "APPLICATION/OCTET-STREAM"}, {"edoc_pdf", "application/pdf"},
                {"sscall_pdf", "application/pdf"}, {"commoncall_pdf", "application/pdf"}, {"edoc_ceb", "application/ceb"},
                {"edoc_swf", "application/x-shockwave-flash"}, {"edocBase64", "APPLICATION/OCTET-STREAM"},
                {"edocShushengEncode", "APPLICATION/OCTET-STREAM"}, {"edocShushengDecode", "APPLICATION/OCTET-STREAM"},
                {"edocShushengGd", "application/gd"}, {"newscoll", "APPLICATION/OCTET-STREAM"},
                {"print_template", "APPLICATION/OCTET-STREAM"}, {"edoc_collection_word", "APPLICATION/OCTET-STREAM"},
                {"edoc_collection_pdf", "application/pdf"}, {"edoc_collection_swf", "application/x-shockwave-flash"},
                {"edoc_collection_ceb", "application/ceb"}, {"document", "APPLICATION/OCTET-STREAM"}};
        String biz = UUID.randomUUID().toString();
        for (String[] c : classes) {
            byte[] bytes = c[0].getBytes(StandardCharsets.UTF_8);
            // Only the document class is stored and read under the category document; every other
            // class uses cat.
            String category = "document".equals(c[0]) ? "document" : "cat";
            // Each file's content is its own class name, so a download that returns another
            // class's file fails the byte comparison.
            util.saveEdocCollection(category, biz, c[0] + ".bin", "bin", bytes.length, in(bytes), c[0]);
            Web.Response r = download("category", category, "businessId", biz, "attachmentClass", c[0]);
            assertArrayEquals(c[0], bytes, r.body.toByteArray());
            assertEquals(c[0], c[1] + ";charset=UTF-8", r.headers.get("Content-Type"));
        }
        // A default-class file is read by its fileId with isOnline=1.
        String fileId = util.saveDefaultAttachmentFile("cat", biz, "online.doc", "doc", 6, in("online".getBytes()));
        assertArrayEquals("online".getBytes(), download("category", "cat", "businessId", biz,
                "attachmentClass", "default", "isOnline", "1", "fileId", fileId).body.toByteArray());
        try {
            // edoc_clear_bak has no entry in the table above, and its download is expected to
            // throw.
            download("category", "cat", "businessId", biz, "attachmentClass", "edoc_clear_bak");
            fail("class not served");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void templatesComeFromTheResourceCentreWhenTheStoreIsRemote() throws Exception {
        byte[] template = "remote template".getBytes(StandardCharsets.UTF_8);
        CommandContext.setRequest(Web.request(Web.params(), null));
        AttachmentUtilTest.templateStore("rc");
        try {
            String docId = util.savePrintTtemplate("tpl", UUID.randomUUID().toString(), "t.docx", "docx",
                    template.length, in(template), Collections.singletonMap("modelId", "M1"));
            // The returned document id works both as businessId and as historyId with isNew=1.
            assertArrayEquals(template, download("businessId", docId).body.toByteArray());
            assertArrayEquals(template, download("isNew", "1", "historyId", docId).body.toByteArray());
        } finally {
            AttachmentUtilTest.templateStore("local");
            CommandContext.clear();
        }
    }
}
