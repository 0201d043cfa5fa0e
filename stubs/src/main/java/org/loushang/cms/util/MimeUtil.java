package org.loushang.cms.util;

import java.net.URLConnection;

/**
 * Stand-in for the document store's MIME lookup: the JDK's table of file name extensions.
 */
public class MimeUtil {

    /** The MIME type of a file extension (without dot), or null when it is unknown. */
    public static String getMime(String extension) {
        return URLConnection.getFileNameMap().getContentTypeFor("file." + extension);
    }
}
