package org.loushang.bsp.share.permit.bean;

import java.io.Serializable;

/**
 * Stand-in for the security platform's user view: one user of the directory, its employee organ,
 * whether its account is locked and its password as SHA-256 hex digest.
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String userId;
    private final String userName;
    private final String employeeOrganId;
    private final boolean locked;
    private final String password;

    public UserInfo(String userId, String userName, String employeeOrganId, boolean locked, String password) {
        this.userId = userId;
        this.userName = userName;
        this.employeeOrganId = employeeOrganId;
        this.locked = locked;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmployeeOrganId() {
        return employeeOrganId;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getPassword() {
        return password;
    }
}
