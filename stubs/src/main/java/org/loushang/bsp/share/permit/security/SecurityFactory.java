package org.loushang.bsp.share.permit.security;

import org.loushang.bsp.share.directory.SecurityService;
import org.loushang.bsp.share.permit.security.provider.ISecurityProvider;

/**
 * Stand-in for the security platform's security factory: hands out the provider over the
 * in-memory directory.
 */
public class SecurityFactory {

    public static ISecurityProvider getISecurityProvider() {
        return new SecurityService();
    }
}
