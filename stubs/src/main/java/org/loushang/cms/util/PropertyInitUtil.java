package org.loushang.cms.util;

/**
 * Stand-in for the document store's start-up settings: the largest upload request (e.g. "50M"),
 * setting "maxuploadsize" of cms.properties.
 */
public class PropertyInitUtil {
    public static final String maxUploadSize = PropertyUtil.get("maxuploadsize");
}
