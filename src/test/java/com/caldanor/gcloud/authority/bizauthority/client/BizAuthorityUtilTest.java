/*
 * Checks that BizAuthorityUtil returns limit item codes mapped to limit values, both for a given
 * organ and for the organ of the login user held in the current request's session. Limit rows for
 * two organs are stored once before the tests, and the login case builds a fake request and
 * session from dynamic proxies.
 */
package com.caldanor.gcloud.authority.bizauthority.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldanor.gcloud.authority.bizauthority.data.BizLimitDef;
import com.caldanor.hsf.config.ServiceFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.loushang.bsp.security.context.BspInfo;
import org.loushang.next.web.cmd.CommandContext;

/**
 * BizAuthorityUtil gives the business limits of an organ and of the login user's organ.
 */
public class BizAuthorityUtilTest {

    @BeforeClass
    public static void storeLimits() {
        IBizLimitDefDao dao = (IBizLimitDefDao) ServiceFactory.getService("gcloudAuthorityService");
        // Each row is organ id, limit item code and limit value; ids BA0 to BA2 come from the row
        // index.
        String[][] rows = {{"BA_ORG1", "print", "1"}, {"BA_ORG1", "export", "0"}, {"BA_ORG2", "print", "0"}};
        for (int i = 0; i < rows.length; i++) {
            BizLimitDef def = new BizLimitDef();
            def.setId("BA" + i);
            def.setOrganId(rows[i][0]);
            def.setLimitItemCode(rows[i][1]);
            def.setLimitValue(rows[i][2]);
            dao.insert(def);
        }
    }

    @Test
    public void limitsOfAnOrgan() {
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("print", "1");
        expected.put("export", "0");
        assertEquals(expected, BizAuthorityUtil.getInstance().getBizAuthorityByOgranId("BA_ORG1"));
        // An organ with no rows yields an empty map rather than null.
        assertTrue(BizAuthorityUtil.getInstance().getBizAuthorityByOgranId("BA_NONE").isEmpty());
    }

    @Test
    public void limitsOfTheLoginUser() {
        final BspInfo login = new BspInfo("BA_U2", "User", "BA_ORG2", null, null, null, null, null);
        final HttpSession session = (HttpSession) proxy(HttpSession.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Only getAttribute("UserLoginInfo") answers, with the login info for BA_ORG2;
                // every other session call returns null.
                return "getAttribute".equals(m.getName()) && "UserLoginInfo".equals(a[0]) ? login : null;
            }
        });
        CommandContext.setRequest((HttpServletRequest) proxy(HttpServletRequest.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return "getSession".equals(m.getName()) ? session : null;
            }
        }));
        try {
            // BA_ORG2 has only the print row with value 0, so that is the whole map.
            assertEquals(Collections.singletonMap("print", "0"), BizAuthorityUtil.getInstance().getLoginUserBizLimitDef());
        } finally {
            // Clearing in finally keeps this fake request from leaking into later tests even when
            // the assertion fails.
            CommandContext.clear();
        }
    }

    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
