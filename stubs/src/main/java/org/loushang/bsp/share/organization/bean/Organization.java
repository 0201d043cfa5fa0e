package org.loushang.bsp.share.organization.bean;

/**
 * Stand-in for the security platform's organ data that the organ receiver creates, changes and
 * deletes. parentOrganId names the organ it hangs under ("rootId" or empty for a top organ) in
 * the tree struType (default "00").
 */
public class Organization {
    private String organId;
    private String organCode;
    private String organName;
    private String shortName;
    private String organType;
    private String parentOrganId;
    private String struType;

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getOrganType() {
        return organType;
    }

    public void setOrganType(String organType) {
        this.organType = organType;
    }

    public String getParentOrganId() {
        return parentOrganId;
    }

    public void setParentOrganId(String parentOrganId) {
        this.parentOrganId = parentOrganId;
    }

    public String getStruType() {
        return struType;
    }

    public void setStruType(String struType) {
        this.struType = struType;
    }
}
