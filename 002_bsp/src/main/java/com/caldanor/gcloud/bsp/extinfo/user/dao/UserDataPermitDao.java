package com.caldanor.gcloud.bsp.extinfo.user.dao;

import com.caldanor.gcloud.bsp.extinfo.user.bean.UserDataPermit;

import org.loushang.next.dao.BaseJdbcDao;

/**
 * 用户数据权限数据访问
 */
public class UserDataPermitDao extends BaseJdbcDao<UserDataPermit> {
}
