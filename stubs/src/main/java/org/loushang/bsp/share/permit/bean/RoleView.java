package org.loushang.bsp.share.permit.bean;

import java.io.Serializable;

/**
 * Stand-in for the security platform's role view: one role of the directory.
 */
public class RoleView implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String roleId;
    private final String roleName;

    public RoleView(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
