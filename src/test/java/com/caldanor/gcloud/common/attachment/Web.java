/*
 * Fakes the servlet API for the attachment tests with InvocationHandlers that answer by method
 * name only. request builds a session whose UserLoginInfo attribute is the static login, plus a
 * request that serves the given parameters. It reports GET or POST by whether a body is given and
 * streams that multipart body. multipart builds the body with the shared BOUNDARY, Response
 * collects headers and body bytes, and config maps getRealPath into src/main/webapp. Because login
 * is static, a test that changes it must reset it to LOGIN.
 */
package com.caldanor.gcloud.common.attachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.loushang.bsp.security.context.BspInfo;

/** Fakes of the servlet API for the attachment tests, built with java.lang.reflect.Proxy. */
class Web {
    /**
     * The default login; its D11 is the department the upload test expects in the operation log.
     */
    static final BspInfo LOGIN = new BspInfo("zhangwei", "Zhang Wei", "E01", "E01-00", "D11", "C01",
            Collections.<String>emptySet(), Collections.<String>emptySet());
    /** The login the fake sessions hold. */
    static BspInfo login = LOGIN;

    /** A request of the current login with the given parameters and, if body is not null, a multipart body. */
    static HttpServletRequest request(final Map<String, String> params, final byte[] body) {
        // The handler reads login at call time, so changing login after a request is built still
        // changes what its session returns.
        final HttpSession session = proxy(HttpSession.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return "getAttribute".equals(m.getName()) && "UserLoginInfo".equals(a[0]) ? login : null;
            }
        });
        // Without a body the stream is empty, so the first read returns -1.
        final ByteArrayInputStream in = new ByteArrayInputStream(body == null ? new byte[0] : body);
        // Holds whatever setCharacterEncoding last set, so getCharacterEncoding can return it;
        // null until set.
        final String[] encoding = {null};
        return proxy(HttpServletRequest.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                if (n.equals("getParameter")) return params.get(a[0]);
                if (n.equals("getParameterMap")) {
                    Map<String, String[]> map = new HashMap<String, String[]>();
                    // Wraps each value in a one-element array, the shape getParameterMap returns,
                    // since every parameter here has one value.
                    for (Map.Entry<String, String> e : params.entrySet()) map.put(e.getKey(), new String[] {e.getValue()});
                    return map;
                }
                if (n.equals("getMethod")) return body == null ? "GET" : "POST";
                if (n.equals("getContentType")) return body == null ? null : "multipart/form-data; boundary=" + BOUNDARY;
                if (n.equals("getContentLength")) return body == null ? -1 : body.length;
                // Answers only the Content-length header, in any letter case, as the body length
                // in text; every other header is null.
                if (n.equals("getHeader")) return "Content-length".equalsIgnoreCase((String) a[0]) && body != null ? "" + body.length : null;
                if (n.equals("setCharacterEncoding")) encoding[0] = (String) a[0];
                if (n.equals("getCharacterEncoding")) return encoding[0];
                if (n.equals("getSession")) return session;
                if (n.equals("getScheme")) return "http";
                if (n.equals("getServerName")) return "localhost";
                if (n.equals("getServerPort")) return 8080;
                if (n.equals("getContextPath")) return "";
                // Each call returns a new wrapper over the same stream, so repeated getInputStream
                // calls continue where the last one stopped. isFinished is true once no bytes
                // remain.
                if (n.equals("getInputStream")) return new ServletInputStream() {
                    public int read() { return in.read(); }
                    public boolean isFinished() { return in.available() == 0; }
                    public boolean isReady() { return true; }
                    public void setReadListener(javax.servlet.ReadListener l) { }
                };
                return null;
            }
        });
    }

    /**
     * Used both in the Content-Type header and in the body, so the two always agree.
     */
    static final String BOUNDARY = "----attachtestboundary";

    /** A multipart body with the form fields and one file field "Filedata". */
    static byte[] multipart(String fileName, byte[] content, String... fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder head = new StringBuilder();
        // fields are name/value pairs, and each pair becomes a form part placed before the file
        // part; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            head.append("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                    + fields[i + 1] + "\r\n");
        }
        // The file part is always named Filedata and typed application/octet-stream.
        head.append("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"" + fileName
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8), 0, head.toString().getBytes(StandardCharsets.UTF_8).length);
        out.write(content, 0, content.length);
        // The closing boundary ends with --, which ends the multipart body.
        byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    /** Parameters from name/value pairs. */
    static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        // Reads the pairs as name then value; a repeated name keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    /** A response that keeps its headers and body. */
    static class Response {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final Map<String, String> headers = new HashMap<String, String>();
        final HttpServletResponse fake = proxy(HttpServletResponse.class, new InvocationHandler() {
            // UTF-8 writer into the same body the output stream fills. It has no auto-flush, so
            // written text reaches body only after a flush or close.
            final PrintWriter writer = new PrintWriter(new OutputStreamWriter(body, StandardCharsets.UTF_8));
            public Object invoke(Object p, Method m, Object[] a) {
                String n = m.getName();
                // setHeader and addHeader both overwrite, so only a header's last value is kept.
                if (n.equals("setHeader") || n.equals("addHeader")) headers.put((String) a[0], (String) a[1]);
                // setContentType is stored under Content-Type, where the tests read it.
                if (n.equals("setContentType")) headers.put("Content-Type", (String) a[0]);
                if (n.equals("getWriter")) return writer;
                if (n.equals("getOutputStream")) return new ServletOutputStream() {
                    public void write(int b) { body.write(b); }
                    public boolean isReady() { return true; }
                    public void setWriteListener(javax.servlet.WriteListener l) { }
                };
                return null;
            }
        });

        String text() {
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A servlet config whose context maps paths into src/main/webapp. */
    static ServletConfig config() {
        final ServletContext context = proxy(ServletContext.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Maps the given path onto src/main/webapp, relative to the working directory;
                // every other context call answers null.
                return "getRealPath".equals(m.getName()) ? new File("src/main/webapp" + a[0]).getAbsolutePath() : null;
            }
        });
        return proxy(ServletConfig.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                return "getServletContext".equals(m.getName()) ? context : null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // Every call, including hashCode, equals and toString, reaches the given handler.
        return (T) Proxy.newProxyInstance(Web.class.getClassLoader(), new Class<?>[] {type}, handler);
    }
}
