/*
 * Changes the local cache through ParamClientDomain and reads it back through ParamClientUtil,
 * showing that getParameter answers from the cache first and asks the server only for a code it
 * does not hold.
 */
package com.caldanor.gcloud.sc.parametercenter.client.domain.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldanor.gcloud.sc.parametercenter.client.ParamClientTest;
import com.caldanor.gcloud.sc.parametercenter.client.ParamClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Set, set all, remove and clear on the local cache, as ParamClientUtil reads it.
 */
public class ParamClientDomainTest {
    private final ParamClientDomain domain = new ParamClientDomain();
    private final ParamClientUtil client = ParamClientUtil.getInstance();

    @Test
    public void changesOfTheLocalCacheAreWhatTheClientReads() {
        ParamClientTest.storeValue("PD_1", "server", true);
        domain.setParam("PD_1", "a");
        assertEquals("a", client.getParameter("PD_1"));
        Map<String, String> all = new HashMap<String, String>();
        all.put("PD_1", "b");
        all.put("PD_2", "c");
        domain.setAllParams(all);
        assertEquals("b", client.getParameter("PD_1"));
        assertEquals("c", client.getParameter("PD_2"));
        domain.removeParam("PD_1");
        // With PD_1 removed the client falls back to the stored value "server".
        assertEquals("server", client.getParameter("PD_1"));
        domain.clearParams();
        // clearParams empties the cache, and PD_2 has no stored value, so the lookup gives null.
        assertNull(client.getParameter("PD_2"));
    }
}
