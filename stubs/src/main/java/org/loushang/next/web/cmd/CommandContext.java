package org.loushang.next.web.cmd;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the platform's command context: the request the current thread serves.
 */
public class CommandContext {
    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();

    public static void setRequest(HttpServletRequest request) {
        REQUEST.set(request);
    }

    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

    public static void clear() {
        REQUEST.remove();
    }
}
