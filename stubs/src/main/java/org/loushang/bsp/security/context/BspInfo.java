package org.loushang.bsp.security.context;

import java.io.Serializable;
import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the security platform's login information: the user, its employee organ and tree
 * node, its department and corporation, and the function and operation codes of its roles. An
 * empty one (all null) stands for no login.
 */
public class BspInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;
    private String employeeOrganId;
    private String employeeStruId;
    private String departmentOrganId;
    private String corporationOrganId;
    private Set<String> functionList = Collections.emptySet();
    private Set<String> opercodeList = Collections.emptySet();

    public BspInfo() {
    }

    public BspInfo(String userId, String userName, String employeeOrganId, String employeeStruId,
            String departmentOrganId, String corporationOrganId, Set<String> functionList, Set<String> opercodeList) {
        this.userId = userId;
        this.userName = userName;
        this.employeeOrganId = employeeOrganId;
        this.employeeStruId = employeeStruId;
        this.departmentOrganId = departmentOrganId;
        this.corporationOrganId = corporationOrganId;
        this.functionList = functionList;
        this.opercodeList = opercodeList;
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

    public String getEmployeeStruId() {
        return employeeStruId;
    }

    public String getDepartmentOrganId() {
        return departmentOrganId;
    }

    public String getCorporationOrganId() {
        return corporationOrganId;
    }

    public Set<String> getFunctionList() {
        return functionList;
    }

    public Set<String> getOpercodeList() {
        return opercodeList;
    }
}
