package org.loushang.bsp.security.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the security platform's settings: read once from bsp-security.properties on the
 * classpath.
 */
public class SecurityConfig {
    private static Properties settings;

    public static synchronized String getString(String key) {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = SecurityConfig.class.getClassLoader().getResourceAsStream("bsp-security.properties")) {
                loaded.load(in);
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("cannot read bsp-security.properties", e);
            }
            settings = loaded;
        }
        return settings.getProperty(key);
    }
}
