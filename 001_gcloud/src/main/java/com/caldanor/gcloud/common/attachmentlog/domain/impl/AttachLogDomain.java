package com.caldanor.gcloud.common.attachmentlog.domain.impl;

import org.loushang.next.dao.DaoFactory;

import com.caldanor.gcloud.common.attachmentlog.dao.IAttachLogDao;
import com.caldanor.gcloud.common.attachmentlog.dao.jdbc.AttachLogDao;
import com.caldanor.gcloud.common.attachmentlog.data.AttachLog;
import com.caldanor.gcloud.common.attachmentlog.domain.IAttachLogDomain;

/**
 * 附件操作日志服务
 */
public class AttachLogDomain implements IAttachLogDomain {

    public void saveEdocAttachLog(AttachLog attachLog) {
        ((IAttachLogDao) DaoFactory.getDao(AttachLogDao.class)).insert(attachLog);
    }
}
