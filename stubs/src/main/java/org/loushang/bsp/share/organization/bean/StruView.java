package org.loushang.bsp.share.organization.bean;

import java.io.Serializable;

/**
 * Stand-in for the security platform's structure view: one node of an organ tree (tree type
 * struType), with its parent node id ("rootId" for a top node) and its organ.
 */
public class StruView implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String struId;
    private final String parentId;
    private final String struType;
    private final String organId;
    private final String organCode;
    private final String organName;
    private final String organType;

    public StruView(String struId, String parentId, String struType, OrganView organ) {
        this.struId = struId;
        this.parentId = parentId;
        this.struType = struType;
        this.organId = organ.getOrganId();
        this.organCode = organ.getOrganCode();
        this.organName = organ.getOrganName();
        this.organType = organ.getOrganType();
    }

    public String getStruId() {
        return struId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStruType() {
        return struType;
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

    public String getOrganType() {
        return organType;
    }
}
