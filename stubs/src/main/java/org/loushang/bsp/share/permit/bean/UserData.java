package org.loushang.bsp.share.permit.bean;

/**
 * Stand-in for the security platform's user data that the user receiver adds and changes: a plain
 * password; on a change, fields left null keep their value.
 */
public class UserData {
    private String userId;
    private String userName;
    private String password;
    private String employeeOrganId;
    private Boolean locked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmployeeOrganId() {
        return employeeOrganId;
    }

    public void setEmployeeOrganId(String employeeOrganId) {
        this.employeeOrganId = employeeOrganId;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }
}
