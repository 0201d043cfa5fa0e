/*
 * Drives GCloudFileUploadServlet with the Web fakes. Uploads are multipart POSTs with biz,
 * processid and bizclass fields. Other operations are GETs chosen by the method parameter, and
 * each reply is read from the captured Response as JSON, bytes or headers. The first test follows
 * one set of uploads through listing, download, size, zip, delete and the operation log. The
 * second checks refusals by type, per-file size, request size and missing login. Web.login and
 * CommandContext are static, so tests that change them put them back in finally.
 */
package com.caldanor.gcloud.common.attachment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.loushang.bsp.security.context.BspInfo;
import org.loushang.next.web.cmd.CommandContext;

public class GCloudFileUploadServletTest {
    private final GCloudFileUploadServlet servlet = new GCloudFileUploadServlet();

    private Web.Response call(HttpServletRequest request) throws Exception {
        Web.Response response = new Web.Response();
        servlet.service(request, response.fake);
        return response;
    }

    /**
     * Posts one file and returns the first object of the JSON array the servlet answers.
     */
    private JSONObject upload(String biz, String processId, String fileName, byte[] content) throws Exception {
        Web.Response r = call(Web.request(Web.params(), Web.multipart(fileName, content, "biz", biz,
                "processid", processId, "bizclass", "default")));
        return new JSONArray(r.text()).getJSONObject(0);
    }

    @Test
    public void uploadsListsDownloadsZipsAndDeletesWithTheAttachLog() throws Exception {
        String processId = UUID.randomUUID().toString();
        byte[] one = "first file".getBytes(StandardCharsets.UTF_8);
        byte[] two = "second, longer file".getBytes(StandardCharsets.UTF_8);
        JSONObject a = upload("att", processId, "one.txt", one);
        JSONObject b = upload("att", processId, "two.pdf", two);
        assertEquals("Zhang Wei", a.getString("creator"));
        String idA = a.getString("fileId"), idB = b.getString("fileId");
        String url = a.getString("url");
        // The upload's url carries a query string. Splitting the part after ? on = and & gives
        // alternating names and values in the shape params expects, so the file is fetched with
        // exactly those parameters.
        assertArrayEquals(one, call(Web.request(Web.params(url.substring(url.indexOf('?') + 1).split("[=&]")), null)).body.toByteArray());

        // Lists under a different login. The creator is expected to stay the uploader's name, so
        // it comes from the stored file rather than the current login.
        Web.login = new BspInfo("lina", "Li Na", "E02", "E02-00", "D01", "C01", Collections.<String>emptySet(),
                Collections.<String>emptySet());
        HttpServletRequest listing = Web.request(Web.params("method", "getFile", "biz", "att", "processid", processId), null);
        CommandContext.setRequest(listing);
        try {
            JSONArray list = new JSONArray(call(listing).text());
            assertEquals(2, list.length());
            assertEquals("Zhang Wei", list.getJSONObject(0).getString("creator"));
        } finally {
            Web.login = Web.LOGIN;
            CommandContext.clear();
        }

        // With usemime=true the type follows the file, and two.pdf gives application/pdf. A
        // mimetype parameter of text/html is expected not to change that.
        Web.Response download = call(Web.request(Web.params("method", "download", "uuid", idB, "usemime", "true"), null));
        assertArrayEquals(two, download.body.toByteArray());
        assertTrue(download.headers.get("Content-Type").startsWith("application/pdf"));
        assertTrue(call(Web.request(Web.params("method", "download", "uuid", idB, "usemime", "true", "mimetype", "text/html"),
                null)).headers.get("Content-Type").startsWith("application/pdf"));
        // getsize answers the stored length as text: 19 for the bytes of two.
        assertEquals(String.valueOf(two.length), call(Web.request(Web.params("method", "getsize", "uuid", idB), null)).text());

        // downloadall takes comma-separated ids and answers a zip with one entry per id, two here.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(call(Web.request(
                Web.params("method", "downloadall", "uuids", idA + "," + idB), null)).body.toByteArray()));
        int entries = 0;
        for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
            entries++;
        }
        assertEquals(2, entries);

        HttpServletRequest delete = Web.request(Web.params("method", "delete", "uuid", idA, "dataId", processId,
                "biz", "att"), null);
        // Delete runs with its request set in CommandContext, which is cleared in finally.
        CommandContext.setRequest(delete);
        try {
            assertEquals("true", new JSONArray(call(delete).text()).getJSONObject(0).getString("status"));
        } finally {
            CommandContext.clear();
        }
        assertEquals(1, new JSONArray(call(Web.request(Web.params("method", "getFile", "biz", "att",
                "processid", processId), null)).text()).length());
        // The log holds one record for the deleted one.txt, with operateType 2 and the department
        // of the current login, D11.
        JSONArray log = new JSONObject(call(Web.request(Web.params("method", "getOperateInf", "dataId", processId,
                "biz", "att"), null)).text()).getJSONArray("result");
        assertEquals(1, log.length());
        assertEquals("one.txt", log.getJSONObject(0).getString("fileName"));
        assertEquals("2", log.getJSONObject(0).getString("operateType"));
        assertEquals("D11", log.getJSONObject(0).getString("deptOrganId"));
    }

    @Test
    public void refusesFilesOfOtherTypesBeyondTheSizeLimitOrWithoutALogin() throws Exception {
        String processId = UUID.randomUUID().toString();
        // getProperty reports the per-file size limit and the allowed types as a |-separated list.
        JSONObject props = new JSONObject(call(Web.request(Web.params("method", "getProperty"), null)).text());
        long limit = Long.parseLong(props.getString("fileSizeLimit"));
        assertTrue(props.getString("fileTypes").contains("|pdf|"));

        assertEquals("文件类型不允许", upload("att", processId, "tool.exe", new byte[10]).getString("error"));
        // One byte over the limit is refused. Exactly the limit passes with no error key, for
        // which optString gives an empty string.
        assertEquals("文件太大", upload("att", processId, "big.pdf", new byte[(int) limit + 1]).getString("error"));
        assertEquals("", upload("att", processId, "fits.pdf", new byte[(int) limit]).optString("error"));
        // The test expects the servlet's own sizeMax of 1K to win over the form's maxuploadsize of
        // 1M, so a 2048-byte file makes the servlet throw ServletException.
        Field sizeMax = GCloudFileUploadServlet.class.getDeclaredField("sizeMax");
        sizeMax.setAccessible(true);
        sizeMax.set(servlet, "1K");
        try {
            call(Web.request(Web.params(), Web.multipart("over.pdf", new byte[2048], "biz", "att", "processid", processId,
                    "bizclass", "default", "maxuploadsize", "1M")));
            fail("the request is larger than the server's limit");
        } catch (ServletException expected) {
        }
        // An empty BspInfo stands for no login. The reply must hold exactly one JSON array, the
        // first [{ being also the last, carrying the add-error message.
        Web.login = new BspInfo();
        try {
            String failed = call(Web.request(Web.params(), Web.multipart("nobody.pdf", new byte[1], "biz", "att",
                    "processid", processId, "bizclass", "default"))).text();
            assertEquals(failed, failed.indexOf("[{"), failed.lastIndexOf("[{"));
            assertEquals("增加附件出错", new JSONArray(failed).getJSONObject(0).getString("error"));
        } finally {
            Web.login = Web.LOGIN;
        }
        // Only fits.pdf was stored, since every other upload was refused or threw, so the listing
        // holds one file.
        assertEquals(1, new JSONArray(call(Web.request(Web.params("method", "getFile", "biz", "att",
                "processid", processId), null)).text()).length());
    }
}
