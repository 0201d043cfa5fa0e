package org.loushang.bsp.share.directory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.loushang.bsp.security.context.GetBspInfo;
import org.loushang.bsp.share.directory.Directory.Node;
import org.loushang.bsp.share.directory.Directory.Role;
import org.loushang.bsp.share.directory.Directory.User;
import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.permit.bean.RoleView;
import org.loushang.bsp.share.permit.bean.UserData;
import org.loushang.bsp.share.permit.bean.UserInfo;
import org.loushang.bsp.share.permit.security.provider.ISecurityProvider;
import org.loushang.bsp.share.permit.security.provider.IUserReceiver;

/**
 * Stand-in for the security platform's security provider and user receiver over the in-memory
 * directory. "Authorized" means the roles of the login of the current request; a url is permitted
 * when one of those roles lists it.
 */
public class SecurityService implements ISecurityProvider, IUserReceiver {
    private final Directory d = Directory.get();

    public RoleView[] getAuthorizedRoles() {
        return getAssignedRole(GetBspInfo.getBspInfo().getUserId());
    }

    public boolean hasPermission(String url) {
        String userId = GetBspInfo.getBspInfo().getUserId();
        synchronized (d) {
            for (Role role : d.roles.values()) {
                if (role.users.contains(userId) && role.urls.contains(url)) {
                    return true;
                }
            }
            return false;
        }
    }

    public UserInfo getUserInfo(String userId) {
        synchronized (d) {
            return d.userInfo(d.users.get(userId));
        }
    }

    public UserInfo[] getUsersbyEmployeeOrganId(String organId) {
        synchronized (d) {
            List<User> found = new ArrayList<User>();
            for (User user : d.users.values()) {
                if (user.organId.equals(organId)) {
                    found.add(user);
                }
            }
            return d.userInfos(found);
        }
    }

    public UserInfo[] getUsersbyEmployeeStruId(String struId) {
        synchronized (d) {
            Node node = d.nodes.get(struId);
            return node == null ? new UserInfo[0] : getUsersbyEmployeeOrganId(node.organId);
        }
    }

    public boolean isHasRole(String userId, String roleId) {
        synchronized (d) {
            Role role = d.roles.get(roleId);
            return role != null && role.users.contains(userId);
        }
    }

    public RoleView[] getAssignedRole(String userId) {
        synchronized (d) {
            List<RoleView> found = new ArrayList<RoleView>();
            for (Role role : d.roles.values()) {
                if (role.users.contains(userId)) {
                    found.add(new RoleView(role.id, role.name));
                }
            }
            return found.toArray(new RoleView[found.size()]);
        }
    }

    public List<String> getOnlineUsers() {
        synchronized (d) {
            return new ArrayList<String>(new LinkedHashSet<String>(d.online.values()));
        }
    }

    public void assignUserToRole(String userId, String roleId) {
        synchronized (d) {
            if (!d.users.containsKey(userId) || !d.roles.containsKey(roleId)) {
                throw new IllegalArgumentException("no user " + userId + " or role " + roleId);
            }
            d.roles.get(roleId).users.add(userId);
        }
    }

    public String getUserIdFromOnline(String sessionId) {
        synchronized (d) {
            return d.online.get(sessionId);
        }
    }

    public OrganView[] getEmployeesWithRole(String roleId) {
        synchronized (d) {
            Set<String> organIds = new LinkedHashSet<String>();
            for (UserInfo user : getUserListOfRole(roleId)) {
                organIds.add(user.getEmployeeOrganId());
            }
            return d.organViews(organIds);
        }
    }

    public UserInfo[] getUserListOfRole(String roleId) {
        synchronized (d) {
            List<User> found = new ArrayList<User>();
            Role role = d.roles.get(roleId);
            for (String userId : role == null ? new LinkedHashSet<String>() : role.users) {
                if (d.users.containsKey(userId)) {
                    found.add(d.users.get(userId));
                }
            }
            return d.userInfos(found);
        }
    }

    /** Adds a user of an existing employee organ with a new id. */
    public String addUser(UserData data) {
        synchronized (d) {
            if (Directory.isEmpty(data.getUserId()) || d.users.containsKey(data.getUserId())
                    || !d.organs.containsKey(data.getEmployeeOrganId())) {
                return "";
            }
            User user = new User();
            user.id = data.getUserId();
            user.organId = data.getEmployeeOrganId();
            user.name = data.getUserName();
            user.password = Directory.digest(data.getPassword() == null ? "" : data.getPassword());
            user.locked = Boolean.TRUE.equals(data.getLocked());
            d.users.put(user.id, user);
            return user.id;
        }
    }

    /** Changes the fields the data gives (not null) of an existing user. */
    public String updateUser(UserData data) {
        synchronized (d) {
            User user = d.users.get(data.getUserId());
            if (user == null || (data.getEmployeeOrganId() != null && !d.organs.containsKey(data.getEmployeeOrganId()))) {
                return "";
            }
            user.name = data.getUserName() == null ? user.name : data.getUserName();
            user.organId = data.getEmployeeOrganId() == null ? user.organId : data.getEmployeeOrganId();
            user.password = data.getPassword() == null ? user.password : Directory.digest(data.getPassword());
            user.locked = data.getLocked() == null ? user.locked : data.getLocked();
            return user.id;
        }
    }

    /** Deletes a user with its role assignments and online sessions. */
    public String deleteUser(String userId) {
        synchronized (d) {
            if (d.users.remove(userId) == null) {
                return "";
            }
            for (Role role : d.roles.values()) {
                role.users.remove(userId);
            }
            for (Iterator<Map.Entry<String, String>> it = d.online.entrySet().iterator(); it.hasNext();) {
                if (it.next().getValue().equals(userId)) {
                    it.remove();
                }
            }
            return userId;
        }
    }
}
