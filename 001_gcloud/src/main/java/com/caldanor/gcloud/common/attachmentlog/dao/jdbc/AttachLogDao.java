package com.caldanor.gcloud.common.attachmentlog.dao.jdbc;

import java.util.ArrayList;
import java.util.List;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

import com.caldanor.gcloud.common.attachmentlog.dao.IAttachLogDao;
import com.caldanor.gcloud.common.attachmentlog.data.AttachLog;

/**
 * 附件操作日志Dao（表 GCLOUD_ATTACH_LOG）
 */
public class AttachLogDao extends BaseJdbcDao<AttachLog> implements IAttachLogDao {

    public List queryOperateInfByBusinessIdAndBusinessType(String businessId, String businessType) {
        DataSet ds = queryBySql("SELECT * FROM GCLOUD_ATTACH_LOG WHERE BUSINESS_ID = ? AND BUSINESS_TYPE = ?"
                + " ORDER BY OPERATE_TIME", businessId, businessType);
        List list = new ArrayList();
        for (int i = 0; i < ds.getCount(); i++) {
            list.add(ds.getRecord(i).toBean(AttachLog.class));
        }
        return list;
    }
}
