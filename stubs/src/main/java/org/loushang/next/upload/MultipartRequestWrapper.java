/*
 * Reads the entire body into memory before parsing, so parseRequest(this) consumes the replayable
 * copy from the overridden getInputStream rather than the spent original stream. Form-field values
 * are appended after the request's own values for the same name, so getParameter keeps returning
 * the original first value.
 */
package org.loushang.next.upload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.loushang.next.web.cmd.CommandContext;

/**
 * Stand-in for the platform's multipart request: the form fields of a multipart body (parsed with
 * commons-fileupload) join the request's parameters, and the body can still be read again, e.g.
 * by ServletFileUpload. The wrapped request becomes the current thread's CommandContext request
 * (so the login is known); the caller clears the context when done.
 */
public class MultipartRequestWrapper extends HttpServletRequestWrapper {
    private final byte[] body;
    private final Map<String, String[]> parameters = new HashMap<String, String[]>();

    public MultipartRequestWrapper(HttpServletRequest request) throws IOException, FileUploadException {
        super(request);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = request.getInputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        body = buffer.toByteArray();
        parameters.putAll(request.getParameterMap());
        String charset = request.getCharacterEncoding() == null ? "UTF-8" : request.getCharacterEncoding();
        for (FileItem item : new ServletFileUpload(new DiskFileItemFactory()).parseRequest(this)) {
            if (item.isFormField()) {
                String[] old = parameters.get(item.getFieldName());
                List<String> values = new ArrayList<String>();
                if (old != null) {
                    Collections.addAll(values, old);
                }
                values.add(item.getString(charset));
                parameters.put(item.getFieldName(), values.toArray(new String[values.size()]));
            }
            // Every parsed item, file parts included, is deleted; only form-field strings are
            // kept.
            item.delete();
        }
        CommandContext.setRequest(this);
    }

    @Override
    public ServletInputStream getInputStream() {
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            public int read() {
                return in.read();
            }

            public int read(byte[] b, int off, int len) {
                return in.read(b, off, len);
            }

            public boolean isFinished() {
                return in.available() == 0;
            }

            public boolean isReady() {
                return true;
            }

            public void setReadListener(ReadListener listener) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public String getParameter(String name) {
        String[] values = parameters.get(name);
        return values == null ? null : values[0];
    }

    @Override
    public String[] getParameterValues(String name) {
        return parameters.get(name);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        return Collections.unmodifiableMap(parameters);
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(parameters.keySet());
    }
}
