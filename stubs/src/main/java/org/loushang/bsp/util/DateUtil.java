package org.loushang.bsp.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the security platform's date helper.
 */
public class DateUtil {

    /** The time now as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
