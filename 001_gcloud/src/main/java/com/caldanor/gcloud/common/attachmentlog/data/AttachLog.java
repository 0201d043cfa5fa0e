package com.caldanor.gcloud.common.attachmentlog.data;

import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 附件操作日志：谁在何时对哪个业务的哪个附件做了何种操作（operateType，"2" 为删除）。
 */
@Table(tableName = "GCLOUD_ATTACH_LOG", keyFields = "id")
public class AttachLog extends StatefulDatabean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String businessId;
    private String businessType;
    private String fileId;
    private String fileName;
    private String actDefUniqueId;
    private String actName;
    private String procInstanceId;
    private String processName;
    private String subject;
    private String operateId;
    private String operateName;
    private String operateTime;
    private String operateType;
    private String deptOrganId;
    private String corporationOrganId;

    public void setId(String id) {
        this.id = id;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setActDefUniqueId(String actDefUniqueId) {
        this.actDefUniqueId = actDefUniqueId;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setProcInstanceId(String procInstanceId) {
        this.procInstanceId = procInstanceId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setDeptOrganId(String deptOrganId) {
        this.deptOrganId = deptOrganId;
    }

    public void setCorporationOrganId(String corporationOrganId) {
        this.corporationOrganId = corporationOrganId;
    }
}
