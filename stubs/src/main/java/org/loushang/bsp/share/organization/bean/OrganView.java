package org.loushang.bsp.share.organization.bean;

import java.io.Serializable;

/**
 * Stand-in for the security platform's organ view: one organ of the directory, read only.
 */
public class OrganView implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String organId;
    private final String organCode;
    private final String organName;
    private final String shortName;
    private final String organType;

    public OrganView(String organId, String organCode, String organName, String shortName, String organType) {
        this.organId = organId;
        this.organCode = organCode;
        this.organName = organName;
        this.shortName = shortName;
        this.organType = organType;
    }

    public String getOrganId() {
        return organId;
    }

    public String getOrganCode() {
        return organCode;
    }

    public String getOrganName() {
        return organName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getOrganType() {
        return organType;
    }
}
