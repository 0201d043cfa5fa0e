package org.loushang.bsp.agent.context;

import org.loushang.bsp.security.context.BspInfo;
import org.loushang.bsp.share.directory.Directory;
import org.loushang.bsp.share.organization.OrganFactory;
import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.organization.provider.IOrganProvider;
import org.loushang.bsp.share.permit.bean.UserInfo;
import org.loushang.bsp.share.permit.security.SecurityFactory;

/**
 * Stand-in for the security platform agent's login builder: the login information of a user of
 * the in-memory directory (an unknown user gives a BspInfo with only the user id).
 */
public class AgentBspInfoBuilder {

    public static BspInfo buildBspInfo(String userId) {
        UserInfo user = SecurityFactory.getISecurityProvider().getUserInfo(userId);
        if (user == null) {
            return new BspInfo(userId, null, null, null, null, null,
                    Directory.get().codesOf(userId, false), Directory.get().codesOf(userId, true));
        }
        IOrganProvider organs = OrganFactory.getIOrganProvider();
        String organId = user.getEmployeeOrganId();
        StruView[] nodes = organs.getListByOrganId(organId);
        return new BspInfo(userId, user.getUserName(), organId, nodes.length == 0 ? null : nodes[0].getStruId(),
                first(organs.getDepartmentOfEmployee(organId)), first(organs.getCorporationOfEmployee(organId)),
                Directory.get().codesOf(userId, false), Directory.get().codesOf(userId, true));
    }

    private static String first(OrganView[] views) {
        return views.length == 0 ? null : views[0].getOrganId();
    }
}
