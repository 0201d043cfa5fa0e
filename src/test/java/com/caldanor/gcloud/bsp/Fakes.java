package com.caldanor.gcloud.bsp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Small servlet fakes for the bsp tests, built with java.lang.reflect.Proxy. */
final class Fakes {

    /**
     * Receives only the method name, so overloads such as getSession() and getSession(boolean)
     * reach the same branch and must be told apart by args, which is null for a call without
     * arguments.
     */
    interface Answer {
        Object answer(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, final Answer answer) {
        // hashCode is answered here, so proxies work in hashing collections without each Answer
        // handling it; equals and toString still reach the Answer.
        return (T) Proxy.newProxyInstance(Fakes.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> "hashCode".equals(method.getName()) ? System.identityHashCode(proxy)
                        : answer.answer(method.getName(), args));
    }

    /** A session with attributes. */
    static HttpSession session(final String id) {
        // Owned by this one fake, so sessions never share attributes; getAttribute of an unset
        // name answers null.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        return fake(HttpSession.class, (name, args) -> {
            if ("setAttribute".equals(name)) {
                attributes.put((String) args[0], args[1]);
            } else if ("removeAttribute".equals(name)) {
                attributes.remove(args[0]);
            }
            // Mutators fall through to null, which fits their void signatures; getId returns the
            // id given, even when it is null.
            return "getId".equals(name) ? id : "getAttribute".equals(name) ? attributes.get(args[0]) : null;
        });
    }

    /** A request to contextPath + servletPath with an sso_token cookie (none when null) and a session (may be null). */
    static HttpServletRequest request(final String servletPath, final String ssoToken, HttpSession session) {
        // One-element array so the lambda can store a session it creates; later getSession calls
        // then return that same session.
        final HttpSession[] current = {session};
        // A null token makes getCookies return null rather than an empty array.
        final Cookie[] cookies = ssoToken == null ? null : new Cookie[] {new Cookie("sso_token", ssoToken)};
        return fake(HttpServletRequest.class, (name, args) -> {
            switch (name) {
                case "getSession":
                    // args is null for getSession() and holds the create flag for
                    // getSession(boolean). A session is made only when none exists and creation is
                    // allowed, so getSession(false) on a sessionless request stays null. Created
                    // ids come from System.nanoTime.
                    if (current[0] == null && (args == null || (Boolean) args[0])) {
                        current[0] = session("session-" + System.nanoTime());
                    }
                    return current[0];
                case "getRequestURI": return "/gcloud" + servletPath;
                case "getContextPath": return "/gcloud";
                case "getServletPath": return servletPath;
                case "getCookies": return cookies;
                case "getScheme": return "http";
                case "getServerName": return "localhost";
                case "getLocalPort": return 8080;
                default: return null;
            }
        });
    }

    /** A response whose body goes to the writer and whose cookies to the list. */
    static HttpServletResponse response(final StringWriter body, final List<Cookie> cookies) {
        final PrintWriter writer = new PrintWriter(body);
        return fake(HttpServletResponse.class, (name, args) -> {
            if ("addCookie".equals(name)) {
                cookies.add((Cookie) args[0]);
            }
            return "getWriter".equals(name) ? writer : null;
        });
    }

    /** A filter chain that records the requests it passes on. */
    static FilterChain chain(final List<Object> passed) {
        return fake(FilterChain.class, (name, args) -> {
            // Takes args[0], the request of doFilter(request, response), which the tests compare
            // by identity.
            passed.add(args[0]);
            return null;
        });
    }

    /**
     * A fresh mutable list per call, so each test collects its own cookies.
     */
    static List<Cookie> cookies() {
        return new ArrayList<Cookie>();
    }
}
