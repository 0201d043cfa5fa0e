package com.caldanor.gcloud.common.attachmentlog.domain;

import com.caldanor.gcloud.common.attachmentlog.data.AttachLog;

/**
 * 附件操作日志服务（edocAttachLogDomain/edocAttachLogDomain）
 */
public interface IAttachLogDomain {

    /** 保存一条附件操作日志 */
    void saveEdocAttachLog(AttachLog attachLog);
}
