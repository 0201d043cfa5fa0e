/*
 * Calls getShortNameByOrganId through CommandServlet.invoke, naming the command class and method
 * in the cmd and method parameters. It checks the returned JSON for a known organ and gets an
 * empty shortName for an unknown id. An empty id must fail: the error arrives wrapped in
 * InvocationTargetException, and its cause's message must mention organId.
 */
package com.caldanor.gcloud.bsp.organization.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.loushang.next.web.cmd.CommandServlet;

/** getShortNameByOrganId through the command servlet. */
public class GCloudBspUtilCommandTest {

    private static String call(String organId) throws Exception {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("cmd", GCloudBspUtilCommand.class.getName());
        parameters.put("method", "getShortNameByOrganId");
        parameters.put("organId", organId);
        return CommandServlet.invoke(parameters);
    }

    @Test
    public void shortNameOfAnOrgan() throws Exception {
        assertEquals("{\"shortName\":\"FIN\"}", call("D01"));
        assertEquals("{\"shortName\":\"\"}", call("NO-SUCH"));
        try {
            call("");
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause().getMessage().contains("organId"));
        }
    }
}
