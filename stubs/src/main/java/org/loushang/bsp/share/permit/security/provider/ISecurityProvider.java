package org.loushang.bsp.share.permit.security.provider;

import java.util.List;

import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.permit.bean.RoleView;
import org.loushang.bsp.share.permit.bean.UserInfo;

/**
 * Stand-in for the security platform's security provider: users, roles, permissions and online
 * sessions.
 */
public interface ISecurityProvider {

    RoleView[] getAuthorizedRoles();

    boolean hasPermission(String url);

    UserInfo getUserInfo(String userId);

    UserInfo[] getUsersbyEmployeeOrganId(String organId);

    UserInfo[] getUsersbyEmployeeStruId(String struId);

    boolean isHasRole(String userId, String roleId);

    RoleView[] getAssignedRole(String userId);

    List<String> getOnlineUsers();

    void assignUserToRole(String userId, String roleId);

    String getUserIdFromOnline(String sessionId);

    OrganView[] getEmployeesWithRole(String roleId);

    UserInfo[] getUserListOfRole(String roleId);
}
