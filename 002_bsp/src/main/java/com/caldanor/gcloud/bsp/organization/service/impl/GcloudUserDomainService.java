/*
 * Carries out user operations by combining the BSP organization and security providers, the
 * bspUserReceiver service and a permit DAO. Lock, unlock and merge go through
 * userReceiver.updateUser with a UserData that sets only the fields being changed. Data-permit
 * lookups query GCLOUD_USER_DATA_PERMIT through ParameterSet filters. Organization-code lookups
 * reuse GCloudStruService.treeNodes for the breadth-first walk. Password checks compare a locally
 * computed SHA-256 hex string with the one stored for the user.
 */
package com.caldanor.gcloud.bsp.organization.service.impl;

import com.caldanor.gcloud.bsp.extinfo.user.bean.UserDataPermit;
import com.caldanor.gcloud.bsp.extinfo.user.dao.UserDataPermitDao;
import com.caldanor.gcloud.bsp.organization.service.IGcloudUserDomainService;
import com.caldanor.hsf.config.ServiceFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.loushang.bsp.share.organization.OrganFactory;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.organization.provider.IOrganProvider;
import org.loushang.bsp.share.permit.bean.UserData;
import org.loushang.bsp.share.permit.bean.UserInfo;
import org.loushang.bsp.share.permit.security.SecurityFactory;
import org.loushang.bsp.share.permit.security.provider.ISecurityProvider;
import org.loushang.bsp.share.permit.security.provider.IUserReceiver;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;

/**
 * 用户领域业务（gcloudUserDomain）：账号锁定、用户合并、密码校验经安全平台完成，
 * 数据权限保存在 GCLOUD_USER_DATA_PERMIT 表
 */
public class GcloudUserDomainService implements IGcloudUserDomainService {

	private IOrganProvider organProvider = OrganFactory.getIOrganProvider();

	private ISecurityProvider securityProvider = SecurityFactory.getISecurityProvider();

	/**
	 * Looked up by service name from the HSF ServiceFactory and cast to IUserReceiver. Every user
	 * update in this class goes through it.
	 */
	private IUserReceiver userReceiver = (IUserReceiver) ServiceFactory.getService("bspUserReceiver");

	/**
	 * The permit DAO is built on BaseJdbcDao, so query takes ParameterSet conditions.
	 */
	private UserDataPermitDao permitDao = (UserDataPermitDao) DaoFactory.getDao(UserDataPermitDao.class);

	public boolean lockUserAccount(String userId) {
		return setLocked(userId, true);
	}

	public boolean unLockUserAccount(String userId) {
		return setLocked(userId, false);
	}

	/**
	 * Sends only the user id and the lock flag. The call counts as a success whenever updateUser
	 * returns anything other than the empty string.
	 */
	private boolean setLocked(String userId, boolean locked) {
		UserData data = new UserData();
		data.setUserId(userId);
		data.setLocked(locked);
		return !"".equals(userReceiver.updateUser(data));
	}

	/**
	 * 把职工节点 fromStruId 的用户移到节点 toStruId 的组织下
	 */
	public void mergeTo(String fromStruId, String toStruId) {
		// The target is resolved before any user is touched, so an unknown toStruId changes
		// nothing.
		StruView target = organProvider.getStruByStruId(toStruId);
		if (target == null) {
			throw new IllegalArgumentException("机构树节点不存在: " + toStruId);
		}
		for (UserInfo user : securityProvider.getUsersbyEmployeeStruId(fromStruId)) {
			UserData data = new UserData();
			data.setUserId(user.getUserId());
			// Users are moved to the target node's organization id, not to its struId.
			data.setEmployeeOrganId(target.getOrganId());
			userReceiver.updateUser(data);
		}
	}

	/**
	 * 用户在某类数据（dataType 为空时所有类型）上的数据权限
	 */
	public List<UserDataPermit> getUserDataPermits(String userId, String dataType) {
		ParameterSet parameters = new ParameterSet();
		// An "@=" suffix on a column name makes the entry an equality condition.
		parameters.put("USER_ID@=", userId);
		parameters.put("DATA_TYPE@=", dataType);
		List<UserDataPermit> permits = new ArrayList<UserDataPermit>();
		for (Record record : permitDao.query(parameters).getRecords()) {
			// Converts each record into the bean through its @Column mapping.
			permits.add((UserDataPermit) record.toBean(UserDataPermit.class));
		}
		return permits;
	}

	/**
	 * 机构树 struType 中组织编码为 organCode 的第一个节点，没有时返回 null
	 */
	public StruView getStruViewByOrganCode(String organCode, String struType) {
		// Walks the whole tree breadth-first, so among several nodes with the same code the
		// shallowest is returned. A null organCode matches no node.
		for (StruView view : GCloudStruService.treeNodes(organProvider, struType)) {
			if (organCode != null && organCode.equals(view.getOrganCode())) {
				return view;
			}
		}
		return null;
	}

	/**
	 * 安全平台保存的是密码的 SHA-256 摘要（十六进制）
	 */
	public boolean validatePassword(String userId, String password) {
		UserInfo user = securityProvider.getUserInfo(userId);
		// A missing user or a null password returns false before hashing, so digest is never
		// called with null.
		return user != null && password != null && digest(password).equals(user.getPassword());
	}

	/**
	 * 用户标为默认（IS_DEFAULT=1）的数据权限组织，没有时返回空字符串
	 */
	public String getUserDefDataPermitOrganId(String userId) {
		ParameterSet parameters = new ParameterSet();
		parameters.put("USER_ID@=", userId);
		parameters.put("IS_DEFAULT@=", "1");
		List<Record> records = permitDao.query(parameters).getRecords();
		// If several rows are marked default, the first one returned is used.
		return records.isEmpty() ? "" : (String) records.get(0).get("ORGAN_ID");
	}

	private static String digest(String password) {
		try {
			StringBuilder hex = new StringBuilder();
			// The password is encoded as UTF-8 first, so the same text always gives the same
			// digest.
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				// "%02x" writes each byte as two lowercase hex digits, treating it as unsigned: 10
				// becomes "0a" and -1 becomes "ff". A 32-byte digest therefore becomes 64
				// characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide SHA-256, so the checked exception is rethrown
			// unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}
}
