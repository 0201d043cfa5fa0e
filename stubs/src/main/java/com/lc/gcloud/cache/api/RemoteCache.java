package com.lc.gcloud.cache.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the remote cache server: an in-memory cache on this machine.
 */
public class RemoteCache {
    private static final RemoteCache INSTANCE = new RemoteCache();
    private final Map<String, String> values = new ConcurrentHashMap<String, String>();

    public static RemoteCache getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return values.get(key);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }
}
