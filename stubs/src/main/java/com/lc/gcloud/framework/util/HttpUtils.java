package com.lc.gcloud.framework.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the framework's HTTP helpers.
 */
public class HttpUtils {

    /** The application's address as the request reached it, ending in "/". */
    public static String getAbsoluteContextPath(HttpServletRequest request) {
        return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + request.getContextPath() + "/";
    }
}
