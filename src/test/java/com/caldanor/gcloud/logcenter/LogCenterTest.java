/*
 * Drives the log centre end to end. Module records are saved, updated, queried and removed through
 * the ajax and query commands. Log items are appended through GCloudLogUtil and read back per
 * module. Old items are moved to history through the transfer command. Every command goes through
 * call, and its response text is checked by substring. The ORDER and PAY modules registered before
 * all tests are shared, and the items each test appends fall outside the other tests' filters.
 */
package com.caldanor.gcloud.logcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryManager;
import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;
import com.caldanor.gcloud.logcenter.util.GCloudLogUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.loushang.next.data.DataSet;
import org.loushang.next.web.cmd.CommandServlet;

/**
 * The log centre's jobs through CommandServlet and GCloudLogUtil.
 */
public class LogCenterTest {
    private static final String AJAX = "com.caldanor.gcloud.logcenter.primary.cmd.PrimaryAjaxCmd";
    private static final String QUERY = "com.caldanor.gcloud.logcenter.primary.cmd.PrimaryQueryCmd";
    private static final String TRANSFER = "com.caldanor.gcloud.logcenter.primary.cmd.PrimaryTransferCmd";

    /**
     * Runs once before any test, so ORDER and PAY are registered when later tests log under them.
     * Both use the LOG_PRIMARY_ITEM data source, so keeping modules apart depends on the module
     * code, not the table.
     */
    @BeforeClass
    public static void registerModule() throws Exception {
        call(AJAX, "saveModule", "record", "{\"moduleCode\":\"ORDER\",\"moduleName\":\"orders\",\"dataSource\":\"LOG_PRIMARY_ITEM\"}");
        call(AJAX, "saveModule", "record", "{\"moduleCode\":\"PAY\",\"moduleName\":\"payments\",\"dataSource\":\"LOG_PRIMARY_ITEM\"}");
    }

    /**
     * Packs cmd, method and the pairs, read as key, value, key, value, into the map
     * CommandServlet.invoke takes. An odd number of pairs overruns the array, and a repeated key
     * keeps its last value.
     */
    static String call(String cmd, String method, String... pairs) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", cmd);
        params.put("method", method);
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return CommandServlet.invoke(params);
    }

    /**
     * Dates the INFO item at midnight of the given day in the default time zone. Text not in
     * yyyy-MM-dd form throws ParseException.
     */
    static PrimaryItem item(String content, String time) throws Exception {
        PrimaryItem item = new PrimaryItem();
        item.setContent(content);
        item.setLogType("INFO");
        item.setLogTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        return item;
    }

    @Test
    public void savesUpdatesQueriesAndRemovesModules() throws Exception {
        String saved = call(AJAX, "saveModule", "record", "{\"moduleCode\":\"M1\",\"dataSource\":\"LOG_PRIMARY_ITEM\"}");
        // Takes the 32-character id from the save response. If the pattern does not match,
        // replaceAll returns the whole response and the length check fails.
        String id = saved.replaceAll(".*\"id\":\"(\\w{32})\".*", "$1");
        assertEquals(32, id.length());
        // Saving with an existing id updates that record, which the total of 1 below confirms.
        call(AJAX, "saveModule", "record", "{\"id\":\"" + id + "\",\"moduleCode\":\"M1\",\"moduleName\":\"renamed\"}");
        String found = call(QUERY, "queryLogModule", "MODULE_CODE@=", "M1");
        assertTrue(found, found.contains("\"total\":1") && found.contains("renamed"));

        call(AJAX, "saveModule", "record", "{\"moduleCode\":\"M2\"}");
        // The query response names its key ID in capitals, unlike the save response. The two ids
        // are joined with a comma for removeModule.
        String ids = id + "," + call(QUERY, "queryLogModule", "MODULE_CODE@=", "M2").replaceAll(".*\"ID\":\"(\\w+)\".*", "$1");
        call(AJAX, "removeModule", "ids", ids);
        // Neither ORDER nor PAY contains an M, so a total of 0 shows that M1 and M2 are both gone.
        assertTrue(call(QUERY, "queryLogModule", "MODULE_CODE@LIKE", "M").contains("\"total\":0"));
        // The command's exception arrives wrapped in InvocationTargetException, and its cause's
        // message is compared exactly. The AssertionError is not caught, so it fails the test if
        // no exception comes.
        try {
            call(AJAX, "removeModule");
            throw new AssertionError("no ids must fail");
        } catch (java.lang.reflect.InvocationTargetException e) {
            assertEquals("没有传递id", e.getCause().getMessage());
        }
    }

    @Test
    public void appendsAndQueriesThroughTheUtilAndTheCommand() throws Exception {
        GCloudLogUtil util = GCloudLogUtil.getInstance("ORDER");
        assertTrue(util.append(item("order 42 paid", "2026-03-01")));
        assertTrue(util.append(item("order 43 sent", "2026-03-05")));

        assertTrue(GCloudLogUtil.getInstance("PAY").append(item("payment 42 booked", "2026-03-02")));
        GCloudLogUtil.getInstance("NO_SUCH_MODULE").append(item("payment 42 local", "2026-03-02"));
        assertTrue(GCloudLogUtil.getInstance("ORDER").append(item("order 44 paid", "2026-03-03")));

        // Content 42 matches one item in each module. PAY's item, order 44 and the item logged
        // under the unknown module stay out of the other module's result, although they share one
        // table.
        PrimaryQueryParameter qp = new PrimaryQueryParameter();
        qp.setContent("42");
        DataSet orders = GCloudLogUtil.getInstance("ORDER").query(qp);
        assertEquals(1, orders.getTotalCount());
        assertEquals("order 42 paid", orders.getRecord(0).get("CONTENT"));
        DataSet payments = GCloudLogUtil.getInstance("PAY").query(qp);
        assertEquals(1, payments.getTotalCount());
        assertEquals("payment 42 booked", payments.getRecord(0).get("CONTENT"));

        // The filters combine: ORDER, time after 2026-03-04 and content like order leave only the
        // item dated 2026-03-05.
        String found = call(QUERY, "queryLogItem", "dataSource", "LOG_PRIMARY_ITEM", "MODULE_CODE@=", "ORDER",
                "LOG_TIME@>", "2026-03-04", "CONTENT@LIKE", "order");
        assertTrue(found, found.contains("\"total\":1") && found.contains("order 43 sent"));
    }

    @Test
    public void unregisteredModuleLogsLocally() {
        // An unregistered code switches the manager to local logging, and append still returns
        // true, even for an empty item.
        PrimaryManager manager = new PrimaryManager();
        manager.init("NO_SUCH_MODULE");
        assertTrue(manager.isLocal());
        assertTrue(manager.append(new PrimaryItem()));
    }

    @Test
    public void transfersOldItemsOnlyWhenTheCountMatches() throws Exception {
        GCloudLogUtil util = GCloudLogUtil.getInstance("ORDER");
        // These are the only items before 2002-01-01, since the other tests log 2026 dates, so the
        // expected count is 2.
        util.append(item("old 1", "2001-01-01"));
        util.append(item("old 2", "2001-02-01"));
        String src = "LOG_PRIMARY_ITEM";

        assertTrue(call(TRANSFER, "getTransferCount", "dataSource", src, "transferDate", "2002-01-01").contains(":2"));
        assertTrue(call(TRANSFER, "getTransferCount", "dataSource", src, "transferDate", "bad").contains(":0"));
        assertTrue(call(TRANSFER, "getTransferCount", "transferDate", "2002-01-01").contains(":0"));

        // Transfer succeeds only when transferCount equals the current count. The calls with count
        // 3, a bad date or a non-numeric count return false. They move nothing, or the call with
        // count 2 could not return true.
        assertTrue(call(TRANSFER, "transfer", "dataSource", src, "transferDate", "2002-01-01", "transferCount", "3").contains("false"));
        assertTrue(call(TRANSFER, "transfer", "dataSource", src, "transferDate", "bad", "transferCount", "2").contains("false"));
        assertTrue(call(TRANSFER, "transfer", "dataSource", src, "transferDate", "2002-01-01", "transferCount", "x").contains("false"));
        assertTrue(call(TRANSFER, "transfer", "dataSource", src, "transferDate", "2002-01-01", "transferCount", "2").contains("true"));

        assertTrue(call(TRANSFER, "getTransferCount", "dataSource", src, "transferDate", "2002-01-01").contains(":0"));
        String history = call(QUERY, "queryLogItemHistory", "dataSource", src, "CONTENT@LIKE", "old");
        assertTrue(history, history.contains("\"total\":2"));
        assertFalse(call(QUERY, "queryLogItem", "dataSource", src, "CONTENT@LIKE", "old").contains("old 1"));
    }
}
