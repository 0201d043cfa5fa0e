package org.loushang.cms.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the document store's string helpers.
 */
public class StringUtil {

    /** The non-blank parts of the text between separators, trimmed. */
    public static List<String> split(String text, String separator) {
        List<String> parts = new ArrayList<String>();
        int from = 0;
        while (from <= text.length()) {
            int to = text.indexOf(separator, from);
            if (to < 0) {
                to = text.length();
            }
            String part = text.substring(from, to).trim();
            if (part.length() > 0) {
                parts.add(part);
            }
            from = to + separator.length();
        }
        return parts;
    }
}
