/*
 * Loads gcloud.properties as UTF-8 once, on the first getInstance; without that file no entries
 * exist and getString gives null.
 */
package com.lc.gcloud.framework.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the framework's settings: the entries of gcloud.properties on the classpath.
 */
public class GCloudConfig {
    private static GCloudConfig instance;
    private final Properties properties = new Properties();

    private GCloudConfig() {
        InputStream in = GCloudConfig.class.getClassLoader().getResourceAsStream("gcloud.properties");
        if (in != null) {
            try {
                properties.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read gcloud.properties", e);
            }
        }
    }

    public static synchronized GCloudConfig getInstance() {
        if (instance == null) {
            instance = new GCloudConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public Map<String, String> getConfigMap() {
        Map<String, String> map = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key));
        }
        return map;
    }
}
