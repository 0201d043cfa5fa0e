package org.loushang.bsp.id.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security platform's id sequences: for each key, the numbers 1, 2, 3 ... as
 * strings, kept in memory while the application runs.
 */
public class MaxValueUtil {
    private static final Map<String, Long> VALUES = new HashMap<String, Long>();

    public static synchronized String nextStringValue(String id) {
        Long value = VALUES.get(id);
        value = value == null ? 1L : value + 1;
        VALUES.put(id, value);
        return String.valueOf(value);
    }
}
