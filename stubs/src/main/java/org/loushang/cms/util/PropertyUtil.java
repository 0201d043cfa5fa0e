package org.loushang.cms.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Stand-in for the document store's settings: the entries of cms.properties on the classpath.
 */
public class PropertyUtil {
    private static Properties properties;

    /** The setting of that name, or null when it is not set. */
    public static synchronized String get(String key) {
        if (properties == null) {
            properties = new Properties();
            InputStream in = PropertyUtil.class.getClassLoader().getResourceAsStream("cms.properties");
            if (in != null) {
                try {
                    properties.load(new InputStreamReader(in, "UTF-8"));
                    in.close();
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read cms.properties", e);
                }
            }
        }
        return properties.getProperty(key);
    }
}
