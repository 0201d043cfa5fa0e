package com.caldanor.hsf.config;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Part of the platform stand-ins: lists the files with one ending in a classpath folder of every
 * part (registry/, schema/), so that each part can ship its own file under its own name.
 */
public class ResourceFolder {

    public static List<File> list(String folder, String ending) {
        List<File> files = new ArrayList<File>();
        try {
            Enumeration<URL> urls = ResourceFolder.class.getClassLoader().getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                File[] found = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                for (int i = 0; found != null && i < found.length; i++) {
                    if (found[i].getName().endsWith(ending)) {
                        files.add(found[i]);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read " + folder, e);
        }
        Collections.sort(files);
        return files;
    }
}
