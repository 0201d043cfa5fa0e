package org.loushang.bsp.share.organization.provider;

import java.util.List;

import org.loushang.bsp.share.organization.bean.Organization;

/**
 * Stand-in for the security platform's organ receiver: creates, changes and deletes organs. Each
 * call answers the id of the organ it changed, or "" when it changed nothing.
 */
public interface IOrganReceiver {

    String crtOrgan(String organData);

    String crtOrgan(Organization organization);

    String updOrgan(String organData);

    String updOrgan(Organization organization);

    String delOrgan(String organId);

    String batchCrtOrgan(List<Organization> organlist);

    String deleteOrgan(Organization organization);
}
