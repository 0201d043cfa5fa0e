package com.caldanor.hsf.service.common.utils;

import com.lc.gcloud.framework.util.GCloudConfig;

/**
 * Stand-in for the service platform's settings: read from the application settings file.
 */
public class ServiceConfigUtils {

    public static String getString(String key) {
        return GCloudConfig.getInstance().getString(key);
    }
}
