package org.loushang.cms.util;

/**
 * Stand-in for the document store's message lookup. No message bundles are shipped, so every key
 * gives its default text.
 */
public class CMSI18nUtil {

    public static String getLocaleMsg(String key, String defaultMessage) {
        return defaultMessage;
    }
}
