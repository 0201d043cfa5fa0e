package org.loushang.next.web.cmd;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the platform's request filter: every request is the command context of its thread
 * while it is served, so commands and servlets read the login of that request.
 */
public class CommandContextFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        CommandContext.setRequest((HttpServletRequest) request);
        try {
            chain.doFilter(request, response);
        } finally {
            CommandContext.clear();
        }
    }

    public void destroy() {
    }
}
