package com.lc.gcloud.framework.util;

import java.util.Map;

import com.google.gson.Gson;

/**
 * Stand-in for the framework's conversions: a map as JSON text.
 */
public class DataConvertUtil {

    public static String convertMapToJson(Map<?, ?> map) {
        return new Gson().toJson(map);
    }
}
