package com.lc.gcloud.framework.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the framework's local cache: an in-memory map of this application.
 */
public class GCloudLoaclCache {
    private static final GCloudLoaclCache INSTANCE = new GCloudLoaclCache();
    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static GCloudLoaclCache getInstance() {
        return INSTANCE;
    }

    public Object get(String key) {
        return values.get(key);
    }

    /** A null value removes the key, as a map that holds no nulls must. */
    public void set(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void setAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }

    public void delete(String key) {
        values.remove(key);
    }

    public void flushAll() {
        values.clear();
    }
}
