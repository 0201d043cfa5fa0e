package com.caldanor.gcloud.common.attachmentlog.dao;

import java.util.List;

import org.loushang.next.dao.BaseCURD;

import com.caldanor.gcloud.common.attachmentlog.data.AttachLog;

/**
 * 附件操作日志Dao
 */
public interface IAttachLogDao extends BaseCURD<AttachLog> {

    /** 某业务（业务ID与业务类别）的附件操作日志（AttachLog），按操作时间排序。 */
    List queryOperateInfByBusinessIdAndBusinessType(String businessId, String businessType);
}
