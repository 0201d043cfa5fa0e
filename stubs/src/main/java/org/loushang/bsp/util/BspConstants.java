package org.loushang.bsp.util;

import org.loushang.bsp.security.utils.SecurityConfig;

/**
 * Stand-in for the security platform's constants: how a client looks up the platform's services
 * ("agent" by bean name, anything else as components), from the setting bsp.share.adapter.
 */
public class BspConstants {

    public static String bspShareAdapter = SecurityConfig.getString("bsp.share.adapter");
}
