package com.caldanor.gcloud.bsp.extinfo.user.dao;

import com.caldanor.gcloud.bsp.extinfo.user.bean.GCloudUserExtend;

import org.loushang.next.dao.BaseJdbcDao;

/**
 * 用户扩展信息数据访问
 */
public class GCloudUserExtendDao extends BaseJdbcDao<GCloudUserExtend> {
}
