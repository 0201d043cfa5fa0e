package com.caldanor.hsf.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the service platform's factory: a name is looked up in the registry files
 * (registry/*.properties, name=fully.qualified.Class) that every part ships on the classpath; each
 * class is created once and handed out under all its names.
 */
public class ServiceFactory {
    private static Properties registry;
    private static final Map<String, Object> INSTANCES = new HashMap<String, Object>();

    public static synchronized Object getService(String name) {
        String className = registry().getProperty(name);
        if (className == null) {
            throw new IllegalArgumentException("no service registered as " + name);
        }
        Object service = INSTANCES.get(className);
        if (service == null) {
            try {
                service = Class.forName(className).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + className, e);
            }
            INSTANCES.put(className, service);
        }
        return service;
    }

    private static Properties registry() {
        if (registry == null) {
            registry = new Properties();
            for (File file : ResourceFolder.list("registry", ".properties")) {
                try (InputStream in = new FileInputStream(file)) {
                    registry.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file.getName(), e);
                }
            }
        }
        return registry;
    }
}
