/*
 * Checks the parameter client against stored rows. storeValue and storeDefault insert an instance
 * value or a definition through BaseJdbcDao, then ParamClientInit.init or
 * ParamClientUtil.getParameter runs, and the local cache or the returned value is checked.
 * GCloudLoaclCache.getInstance hands out one map per process, so entries carry over between tests,
 * and each test uses its own parameter codes.
 */
package com.caldanor.gcloud.sc.parametercenter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldanor.gcloud.sc.parametercenter.data.ParamDef;
import com.caldanor.gcloud.sc.parametercenter.data.ParamValue;
import com.lc.gcloud.framework.cache.GCloudLoaclCache;

import org.junit.Test;
import org.loushang.next.dao.BaseJdbcDao;

/**
 * ParamClientInit loads this instance's parameters; ParamClientUtil reads the cache and asks
 * the server for a code that is not cached.
 */
public class ParamClientTest {
    private final GCloudLoaclCache cache = GCloudLoaclCache.getInstance();
    private final ParamClientUtil client = ParamClientUtil.getInstance();

    /** Stores a value of the parameter for this instance (host ip and service.port) or another. */
    public static void storeValue(String paramCode, String value, boolean thisInstance) {
        ParamValue pv = new ParamValue();
        // The suffix keeps the value ids of this instance and of another instance apart, so one
        // code can have a row for each.
        pv.setValueId(paramCode + (thisInstance ? "-this" : "-other"));
        pv.setParamCode(paramCode);
        // Both rows get the client's own host ip, so only the instance code separates this
        // instance's row from the other one's.
        pv.setAppCode(ParamClientUtil.getInstance().getHostIp());
        // "8080" is the port this instance reports as service.port (checked in the first test);
        // "9999" stands for some other instance on the same host.
        pv.setAppInstanceCode(thisInstance ? "8080" : "9999");
        pv.setParamValue(value);
        new BaseJdbcDao<ParamValue>() { }.insert(pv);
    }

    static void storeDefault(String paramCode, String value) {
        ParamDef def = new ParamDef();
        def.setParamId(paramCode);
        def.setParamCode(paramCode);
        // The definition's default, which the client falls back to when no instance row exists, as
        // PC_DEF_ONLY shows.
        def.setPropDefValalue(value);
        new BaseJdbcDao<ParamDef>() { }.insert(def);
    }

    @Test
    public void initLoadsTheParametersOfThisInstanceAndTheLocalSettings() {
        storeValue("PC_INIT_1", "v1", true);
        storeValue("PC_INIT_2", "other", false);
        storeDefault("PC_INIT_3", "d3");
        new ParamClientInit().init();
        assertEquals("v1", cache.get("PC_INIT_1"));
        // A value stored only for the other instance is not loaded.
        assertNull(cache.get("PC_INIT_2"));
        assertEquals("d3", cache.get("PC_INIT_3"));
        // Init also puts the local settings into the cache, here service.port.
        assertEquals("8080", cache.get("service.port"));
        assertEquals("v1", client.getParameter("PC_INIT_1"));
    }

    @Test
    public void cachedValueIsReadWithoutAskingTheServer() {
        storeValue("PC_CACHED", "server", true);
        // A cached value wins over the stored "server" one.
        cache.set("PC_CACHED", "local");
        assertEquals("local", client.getParameter("PC_CACHED"));
    }

    @Test
    public void codeNotCachedIsAskedFromTheServerForThisInstanceAndCached() {
        storeValue("PC_LATE", "late", true);
        storeValue("PC_LATE", "other", false);
        storeValue("PC_OTHER_ONLY", "other", false);
        storeDefault("PC_DEF_ONLY", "def");
        // Removing the entry forces getParameter to ask the server, which then caches the answer.
        cache.delete("PC_LATE");
        assertEquals("late", client.getParameter("PC_LATE"));
        assertEquals("late", cache.get("PC_LATE"));
        assertEquals("def", client.getParameter("PC_DEF_ONLY"));
        // A value of another instance only, like an unknown code, gives null.
        assertNull(client.getParameter("PC_OTHER_ONLY"));
        assertNull(client.getParameter("PC_UNKNOWN"));
    }
}
