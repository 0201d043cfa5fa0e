package com.lc.gcloud.cache.util;

/**
 * Stand-in for the cache client's key builder: the prefix and each part, joined by ":".
 */
public class CacheUtil {
    private static final CacheUtil INSTANCE = new CacheUtil();

    public static CacheUtil getInstance() {
        return INSTANCE;
    }

    public String generateKey(String prefix, Object[] parts) {
        StringBuilder key = new StringBuilder(prefix);
        for (Object part : parts) {
            key.append(':').append(part);
        }
        return key.toString();
    }
}
