package com.lc.gcloud.framework.util;

import java.util.UUID;

/**
 * Stand-in for the framework's id source: unique ids of the asked length.
 */
public class GCloudUtil {
    private static final GCloudUtil INSTANCE = new GCloudUtil();

    public static GCloudUtil getInstance() {
        return INSTANCE;
    }

    public String getNextSeqId(int length) {
        StringBuilder id = new StringBuilder();
        while (id.length() < length) {
            id.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return id.substring(id.length() - length);
    }
}
