/*
 * Drives SSOFilter with the proxy fakes and checks its outcomes through three sinks. passed
 * records what the chain received, body gathers the response text, and cookies gathers added
 * cookies. JUnit builds a new instance for each test method, so these fields start empty every
 * time. SSO records are read back through the registry's gcloudSsoService, queried with the token
 * under the JSESSION_ID@= key.
 */
package com.caldanor.gcloud.bsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caldanor.gcloud.bsp.sso.data.GcloudSso;
import com.caldanor.gcloud.bsp.sso.service.IGcloudSsoService;
import com.caldanor.hsf.config.ServiceFactory;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.loushang.bsp.security.context.BspInfo;
import org.loushang.bsp.security.context.GetBspInfo;
import org.loushang.next.data.ParameterSet;

/** The paths of SSOFilter: excluded targets, logout, a valid sso_token, no login. */
public class SSOFilterTest {
    private final SSOFilter filter = new SSOFilter();
    private final IGcloudSsoService ssoService = (IGcloudSsoService) ServiceFactory.getService("gcloudSsoService");
    private final StringWriter body = new StringWriter();
    private final List<Cookie> cookies = Fakes.cookies();
    private final List<Object> passed = new ArrayList<Object>();

    /**
     * Runs one request through the filter with a fresh response and chain, both writing into the
     * shared sinks. It returns the request so its session and login can be inspected.
     */
    private HttpServletRequest run(String path, String token, HttpSession session) throws Exception {
        HttpServletRequest request = Fakes.request(path, token, session);
        filter.doFilter(request, Fakes.response(body, cookies), Fakes.chain(passed));
        return request;
    }

    /**
     * Counts the SSO records stored for a token; the logout test expects zero afterwards.
     */
    private int ssoRecords(String token) {
        return ssoService.query(parameters(token)).getCount();
    }

    @Test
    public void excludedTargetsPassWithoutLogin() throws Exception {
        // Each excluded target must reach the chain as the same object and must not create a
        // session, so getSession(false) stays null.
        for (String path : new String[] {"/command", "/GCloudFileUploadServlet", "/GCloudFileDownloadServlet"}) {
            HttpServletRequest request = run(path, null, null);
            assertSame(request, passed.get(passed.size() - 1));
            assertNull(request.getSession(false));
        }
        // a target matching from the first character: the login page of an application at the root
        HttpServletRequest atRoot = new HttpServletRequestWrapper(Fakes.request("/login.html", null, null)) {
            @Override
            public String getContextPath() {
                return "";
            }
        };
        filter.doFilter(atRoot, Fakes.response(body, cookies), Fakes.chain(passed));
        assertSame(atRoot, passed.get(passed.size() - 1));
        assertEquals("", body.toString());
    }

    @Test
    public void validTokenLogsTheUserInAndSavesTheSsoRecord() throws Exception {
        // A token with no session: the filter is expected to log in, create a session and pass the
        // request exactly once, with the login readable through GetBspInfo.
        HttpServletRequest request = run("/index.html", "tok-lina-0002", null);
        assertEquals(1, passed.size());
        BspInfo login = GetBspInfo.getBspInfo(request);
        assertEquals("lina", login.getUserId());
        assertEquals("D01", login.getDepartmentOrganId());
        GcloudSso record = (GcloudSso) ssoService.query(parameters("tok-lina-0002")).getRecord(0).toBean(GcloudSso.class);
        assertEquals("lina", record.getUserId());
        assertEquals(request.getSession(false).getId(), record.getSessionId());
        // The logout URL follows the fake request's values: scheme http, server localhost, local
        // port 8080 and context /gcloud, then /SSO/logout.
        assertEquals("http://localhost:8080/gcloud/SSO/logout", record.getLogoutUrl());
    }

    @Test
    public void logoutEndsTheSessionAndItsSsoRecords() throws Exception {
        // Logs in first so a session and an SSO record exist, then reuses that session for the
        // logout request.
        HttpSession session = run("/index.html", "tok-zhangwei-0001", null).getSession(false);
        assertTrue(ssoRecords("tok-zhangwei-0001") > 0);
        run("/SSO/logout", "tok-zhangwei-0001", session);
        assertNull(session.getAttribute("UserLoginInfo"));
        assertEquals(0, ssoRecords("tok-zhangwei-0001"));
        // Logout must expire the cookie by adding exactly one with max age 0. Only the login
        // request reached the chain, so passed holds one entry.
        assertEquals(1, cookies.size());
        assertEquals(0, cookies.get(0).getMaxAge());
        assertEquals(1, passed.size());
    }

    @Test
    public void noLoginAnswersTheScriptToTheLoginPage() throws Exception {
        // Two refusals, one without a cookie and one with an unknown token. Each writes the same
        // redirect script, so the body holds it twice and the chain sees nothing.
        run("/index.html", null, null);
        run("/index.html", "tok-unknown", null);
        assertTrue(passed.isEmpty());
        String script = "<script type=\"text/javascript\" languge=\"javascript\">window.location.href='/login.html'</script>";
        assertEquals(script + script, body.toString());
    }

    /**
     * Shared by both lookups, so ssoRecords and the record check use the same condition.
     */
    private static ParameterSet parameters(String token) {
        ParameterSet parameters = new ParameterSet();
        parameters.put("JSESSION_ID@=", token);
        return parameters;
    }
}
