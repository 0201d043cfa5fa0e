package org.loushang.bsp.share.organization;

import org.loushang.bsp.share.directory.OrganService;
import org.loushang.bsp.share.organization.provider.IOrganProvider;

/**
 * Stand-in for the security platform's organ factory: hands out the provider over the in-memory
 * directory.
 */
public class OrganFactory {

    public static IOrganProvider getIOrganProvider() {
        return new OrganService();
    }
}
