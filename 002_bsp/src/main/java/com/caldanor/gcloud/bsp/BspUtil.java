/*
 * Gives application code one entry point to the BSP platform: the current login context, security
 * and role checks, organization tree queries, and writes for organs, users and extended data.
 * Callers get the shared instance from getInstance. Its constructor uses
 * BspConstants.bspShareAdapter to decide whether the six writer and domain services come from
 * ServiceFactory (value "agent", case ignored) or from ScaComponentFactory. organProvider and
 * securityProvider always come from their own factories. Login getters read
 * GetBspInfo.getBspInfo() afresh on each call, and tree methods resolve an organ to its first tree
 * node before walking parents or children.
 */
package com.caldanor.gcloud.bsp;

import com.google.gson.Gson;
import com.caldanor.gcloud.bsp.cant.domain.ICantDomain;
import com.caldanor.gcloud.bsp.extinfo.organ.domain.IGCloudOrganPropExtDomain;
import com.caldanor.gcloud.bsp.extinfo.user.bean.GCloudUserExtend;
import com.caldanor.gcloud.bsp.extinfo.user.bean.UserDataPermit;
import com.caldanor.gcloud.bsp.extinfo.user.domain.IGCloudUserExtendDomain;
import com.caldanor.gcloud.bsp.organization.service.IGCloudStruService;
import com.caldanor.gcloud.bsp.organization.service.IGcloudUserDomainService;
import com.caldanor.hsf.config.ServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.loushang.bsp.id.util.MaxValueUtil;
import org.loushang.bsp.security.context.BspInfo;
import org.loushang.bsp.security.context.GetBspInfo;
import org.loushang.bsp.share.organization.OrganFactory;
import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.organization.bean.Organization;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.organization.provider.IOrganProvider;
import org.loushang.bsp.share.organization.provider.IOrganReceiver;
import org.loushang.bsp.share.permit.bean.RoleView;
import org.loushang.bsp.share.permit.bean.UserData;
import org.loushang.bsp.share.permit.bean.UserInfo;
import org.loushang.bsp.share.permit.security.SecurityFactory;
import org.loushang.bsp.share.permit.security.provider.ISecurityProvider;
import org.loushang.bsp.share.permit.security.provider.IUserReceiver;
import org.loushang.bsp.util.BspConstants;
import org.loushang.bsp.util.DateUtil;
import org.loushang.sca.ScaComponentFactory;

/**
 * BSP上下文获取相关接口
 */
public class BspUtil {

	/**
	 * 机构树：默认
	 */
	public final static String STRU_TYPE_DEFAULT = "00";

	/**
	 *机构类型：单位
	 */
	public final static String ORGAN_TYPE_DANWEI = "1";
	
	/**
	 * 机构类型：部门
	 */
	public final static String ORGAN_TYPE_BUMEN = "2";

	/**
	 * 机构类型：岗位
	 */
	public final static String ORGAN_TYPE_GANGWEI = "6";

	/**
	 * 机构类型：员工
	 */
	public final static String ORGAN_TYPE_YUANGONG = "8";

	/**
	 * 机构树根节点Id
	 */
	public final static String ORGAN_ROOT = "rootId";
	
	/**
	 * Java runs the field initializers below, including the null assignments, before this
	 * constructor body, so the services assigned here are not overwritten afterwards. Any
	 * bspShareAdapter value other than "agent" (compared ignoring case) takes the
	 * ScaComponentFactory branch.
	 */
	public BspUtil() {
		if("agent".equalsIgnoreCase(BspConstants.bspShareAdapter)) {
			// Each ServiceFactory lookup is by bean name only and is cast to the expected
			// interface, so a name bound to another type fails here with a ClassCastException.
			gcloudUserDomain = (IGcloudUserDomainService) ServiceFactory
					.getService("gcloudUserDomain");
			
			gCloudUserExtendDomain = (IGCloudUserExtendDomain) ServiceFactory.getService("gcloudUserExtendService");
			
			gcloudStruService = (IGCloudStruService) ServiceFactory.getService("gcloudStruService");
			
			organReceiver = (IOrganReceiver)ServiceFactory.getService("bspOrganReceiver");
			
			userReceiver =(IUserReceiver)ServiceFactory.getService("bspUserReceiver");
			
			gcloudOrganPropExtDomain = (IGCloudOrganPropExtDomain) ServiceFactory.getService("gcloudOrganPropExtService");
		} else {
			// Each ScaComponentFactory lookup passes the interface class plus a component name.
			// The names are used exactly as written, including the one that uses a slash instead
			// of a dot.
			gcloudUserDomain = (IGcloudUserDomainService) ScaComponentFactory.getService(
					IGcloudUserDomainService.class, "gcloudUserDomain.gcloudUserDomain");
			
			gCloudUserExtendDomain = (IGCloudUserExtendDomain) ScaComponentFactory.getService(
					IGCloudUserExtendDomain.class, "gcloudUserExtendDomain.gcloudUserExtendDomain");

			gcloudStruService = (IGCloudStruService) ScaComponentFactory.getService(
					IGCloudStruService.class, "gcloudStruService/gcloudStruService");
			
			organReceiver =  (IOrganReceiver)  ScaComponentFactory.getService(
					IOrganReceiver.class, "OrganReceive.OrganReceive");
			
			userReceiver =(IUserReceiver) ScaComponentFactory.getService(
					IUserReceiver.class,"userReceiver.userReceiver");
			
			gcloudOrganPropExtDomain = (IGCloudOrganPropExtDomain) ScaComponentFactory
					.getService(IGCloudOrganPropExtDomain.class, "gcloudOrganPropExtDomain.gcloudOrganPropExtDomain");
		}
	}

	/**
	 * Obtained from OrganFactory whatever the adapter setting; most organ and tree reads in this
	 * class go through it.
	 */
	private IOrganProvider organProvider = OrganFactory.getIOrganProvider();

	private IOrganReceiver organReceiver = null;

	/**
	 * Obtained from SecurityFactory whatever the adapter setting; role, user and permission
	 * queries delegate to it.
	 */
	private ISecurityProvider securityProvider = SecurityFactory.getISecurityProvider();

	private IUserReceiver userReceiver = null;

	private IGcloudUserDomainService gcloudUserDomain = null;

	
	private IGCloudUserExtendDomain gCloudUserExtendDomain = null;
	
	private IGCloudStruService gcloudStruService = null;

	private IGCloudOrganPropExtDomain gcloudOrganPropExtDomain = null;
	
	/**
	 * Holds the shared instance, which getInstance creates lazily on first use.
	 */
	private static BspUtil bspUtil = null;

	/**
	 * Synchronized on the class, so concurrent first callers build only one instance; every later
	 * call returns that same object.
	 */
	public synchronized static BspUtil getInstance() {
		if (bspUtil == null) {
			bspUtil = new BspUtil();
		}
		return bspUtil;
	}

	/**
	 * 获取当前时间
	 */
	public String getCurrentDateTime() {
		return DateUtil.getCurrentDateTime();
	}

	/**
	 * 生成指定标识的不重复的数字（字符型）
	 */
	public synchronized String nextStringValue(String id) {
		// Declared synchronized, so calls through the shared instance are serialized on it before
		// MaxValueUtil produces the next value for the given id.
		return MaxValueUtil.nextStringValue(id);
	}

	/**
	 * 获取当前登录的用户id
	 * @return
	 */
	public String getLoginUserId() {
		// The BspInfo is fetched on every call rather than cached, so each getter below reports
		// whatever login context GetBspInfo returns at that moment.
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getUserId();
	}

	/**
	 * 获取当前登录用户名
	 * @return
	 */
	public String getLoginUserName() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getUserName();
	}

	/**
	 * 获取当前登录用户blh
	 * @return
	 */
	public String getLoginUserOrganId() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getEmployeeOrganId();
	}
	
	public String getLoginUserStruId() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getEmployeeStruId();
	}

	/**
	 * 获取当前登录用户所在的部门blh
	 * @return
	 */
	public String getLoginUserDeptOrganId() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getDepartmentOrganId();
	}

	/**
	 * 获取当前登录用户所在的单位blh
	 * @return
	 */
	public String getLoginUserCorpOrganId() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getCorporationOrganId();
	}
	
	/**
	 * 获取当前登录用户所有Function
	 * @return
	 */
	public Set<String> getFunctionList() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		return bspInfo.getFunctionList();
	}
	
	/**
	 * 获取当前登录用户所有Operation
	 * @return
	 */
	public Set<String> getOperationList() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		// The operation set is read from BspInfo's opercode list.
		return bspInfo.getOpercodeList();
	}
	
	/**
	 * 获取当前登录用户信息
	 * @return<br>
	 * Map key规则:<br>
	 *	if key.equals("userId") then return userId;<br>
	 *	if key.equals("userName") then return userName;<br>
	 *  if key.equals("organId") then return organId;<br>
	 *	if key.equals("struId") then return struId;<br>
	 *  if key.equals("departmentId") then return departmentId;<br>
	 *	if key.equals("corporationId") then return corporationId;<br>
	 *	key可用的值为上面的key之一
	 */
	public Map<String, Object> getLoginUserInfo() {
		// Builds a new map on each call from a single BspInfo fetch, so the six values under the
		// fixed keys all describe the same login context.
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", bspInfo.getUserId());
		map.put("userName", bspInfo.getUserName());
		map.put("organId", bspInfo.getEmployeeOrganId());
		map.put("struId", bspInfo.getEmployeeStruId());
		map.put("departmentId", bspInfo.getDepartmentOrganId());
		map.put("corporationId", bspInfo.getCorporationOrganId());
		
		return map;
	}

	
	
	/**
	 * 获取当前登录用户所有角色
	 * @return
	 */
	public RoleView[] getAuthorizedRoles() {
		// No user is passed in; which user's roles come back is decided by securityProvider.
		return securityProvider.getAuthorizedRoles();
	}

	/**
	 * 判断访问参数中传入的url是否有权限
	 * @param url
	 * @return true为有权限反之没有
	 */
	public boolean hasPermission(String url) {
		return securityProvider.hasPermission(url);
	}

	/**
	 * 通过用户id获取用户信息
	 * @param userId
	 * @return
	 */
	public UserInfo getUserInfoByUserId(String userId) {
		return securityProvider.getUserInfo(userId);
	}

	/**
	 * 通过职工部门blh在所在部门中的所有用户
	 * @param organId
	 * @return
	 */
	public UserInfo[] getUsersbyEmployeeOrganId(String organId) {
		return securityProvider.getUsersbyEmployeeOrganId(organId);
	}

	/**
	 * 通过职工所在机构树id在所在部门中的所有用户
	 * @param struId
	 * @return
	 */
	public UserInfo[] getUsersbyEmployeeStruId(String struId) {
		return securityProvider.getUsersbyEmployeeStruId(struId);
	}

	/**
	 * 通过用户id和角色id判断用户是否拥有此角色
	 * @param userId 用户id
	 * @param roleId 角色id
	 * @return
	 */
	public boolean isHasRole(String userId, String roleId) {
		return securityProvider.isHasRole(userId, roleId);
	}

	/**
	 *通过用户id获取用户所在的角色 
	 * @param userId 用户id
	 * @return
	 */
	public RoleView[] getAssignedRole(String userId) {
		return securityProvider.getAssignedRole(userId);
	}

	public List<String> getOnlineUsers() {
		return securityProvider.getOnlineUsers();
	}

	public void assignUserToRole(String userId, String roleId) {
		securityProvider.assignUserToRole(userId, roleId);
	}
	
	/**
	 * 获取机构名称
	 * @param organId
	 * @return
	 */
	public String getOrganNameByOrganId(String organId) {
		// A null or empty organId throws before any lookup. An organ the provider does not find
		// yields "" rather than null; the code, short-name and type getters below follow the same
		// rule.
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		OrganView organView = getOrganViewByOrganId(organId);
		if (organView == null) {
			return "";
		}
		return organView.getOrganName();
	}
	
	/**
	 * 根据机构id获取机构编码
	 * @param organId
	 * @return
	 */
	public String getOrganCodeByOrganId(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		OrganView organView = getOrganViewByOrganId(organId);
		if (organView == null) {
			return "";
		}
		return organView.getOrganCode();
	}
	
	/**
	 * 根据机构id获取机构缩写名称
	 * @param organId
	 * @return
	 */
	public String getShortNameByOrganId(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		OrganView organView = getOrganViewByOrganId(organId);
		if (organView == null) {
			return "";
		}
		return organView.getShortName();
	}
	
	/**
	 * 根据机构Id获取机构类型
	 * @param organId
	 * @return 机构类型，机构不存在时返回空字符串
	 */
	public String getOrganTypeByOrganId(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		OrganView organView = getOrganViewByOrganId(organId);
		if (organView == null) {
			return "";
		}
		return organView.getOrganType();
	}
	
	/**
	 * 根据organId获得机构View
	 * @param organId
	 * @return
	 */
	public OrganView getOrganViewByOrganId(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		// StringUtils.isEmpty treats null and "" alike, so both are rejected here as well.
		return organProvider.getOrganByOrganId(organId);
	}

	/**
	 * 根据organId获取机构树中的某个节点（StruView）
	 * @param organId
	 * @return
	 */
	public StruView getStruViewByOrganId(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		// One organ can appear as several tree nodes. Only the first node returned is used, and a
		// null or empty result gives null.
		StruView[] views = organProvider.getListByOrganId(organId);
		if (views == null || views.length < 1) {
			return null;
		}
		return views[0];
	}

	/**
	 * 根据机构树节点获取机构树视图
	 * @param struId
	 * @return
	 */
	public StruView getStruByStruId(String struId){
		if (StringUtils.isEmpty(struId)) {
			throw new RuntimeException("参数 struId 不能为空");
		}
		// The provider's view is returned unchanged, so an unknown struId gives null.
		StruView view = organProvider.getStruByStruId(struId);
		if (view == null) {
			return null;
		}
		return view;
	}
	
	/**
	 * 根据员工id获取员工所在的部门
	 * @param organId 员工Id
	 * @return
	 */
	public OrganView[] getDepartmentOfEmployee(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		return organProvider.getDepartmentOfEmployee(organId);
	}
	
	/**
	 * 根据员工Id获取员工所在的单位
	 * @param organId
	 * @return
	 */
	public OrganView[] getCorporationOfEmployee(String organId) {
		if (StringUtils.isEmpty(organId)) {
			throw new RuntimeException("参数 organId 不能为空");
		}
		return organProvider.getCorporationOfEmployee(organId);
	}	
	
	/**
	 * 根据组织机构Id获取其所有下级
	 * @param organId
	 * @param organType
	 * @return
	 */
	public OrganView[] getUnderLingByOrganId(String organId, String organType) {
		// Always searches tree "00" (STRU_TYPE_DEFAULT); organType only filters the results.
		return organProvider.getUnderLingByOrganId(organId, organType, STRU_TYPE_DEFAULT);
	}
	
	/**
	 * 根据机构Id获取直接下级
	 * @param organId
	 * @return
	 */
	public StruView[] getDirectUnderlingByOrganId(String organId) {
		// Maps organId to its first tree node and lists that node's children in tree "00". The
		// organ must have a tree node, because getStruId is called on the result directly.
		StruView struView = getStruViewByOrganId(organId);
		return organProvider.getDirectUnderling(struView.getStruId(), STRU_TYPE_DEFAULT);
	}
	
	/**
	 * 根据组织机构type获取type类型下级
	 * @param organId
	 * @param organType
	 * @return
	 */
	public StruView[] getDirectUnderlingByOrganType(String organId, String organType) {
		// Unlike the method above, no tree type is passed; the node's struId and the organType
		// alone select the children.
		StruView struView = getStruViewByOrganId(organId);
		return organProvider.getDirectUnderlingByOrgantype(struView.getStruId(), organType);
	}
	
	/**
	 * 根据组织机构Id获取指定机构树类型上级
	 * @param organId
	 * @param struType
	 * @return
	 */
	public String[] getSuperiorByOrganId (String organId, String struType) {
		// The caller's struType is passed through, so callers are not limited to the default tree.
		return organProvider.getSuperiorByOrganId(organId, struType);
	}
	
	/**
	 * 根据职工Id获取所在单位的Id
	 * @param organId
	 * @return
	 */
	public String getCorporationIdOfEmploee(String organId) {
		// Uses only the first corporation returned; a null or empty array gives "". An empty
		// organId throws inside getCorporationOfEmployee.
		OrganView[] organViews = getCorporationOfEmployee(organId);
		if (organViews == null || organViews.length == 0){
			return "";
		}
		return organViews[0].getOrganId();
	}
	
	/**
	 * 根据职工ID获取单位名称
	 * @param organId
	 * @return
	 */
	public String getCorporationNameOfEmployee(String organId) {
		// Same first-element rule as the method above, but returns the name instead of the id.
		OrganView[] organViews = getCorporationOfEmployee(organId);
		if (organViews == null || organViews.length == 0) {
			return "";
		}
		return organViews[0].getOrganName();
	}
	
	
	/**
	 * 根据职工Id获取所在部门的Id
	 * @param organId
	 * @return
	 */
	public String getDepartmentIdOfEmployee(String organId) {
		// Uses only the first department returned, with "" for none; the name variant below
		// follows the same rule.
		OrganView[] organViews = getDepartmentOfEmployee(organId);
		if (organViews == null || organViews.length == 0){
			return "";
		}
		return organViews[0].getOrganId();
	}
	
	
	/**
	 * 根据职工Id获取所在部门的名称
	 * @param organId
	 * @return
	 */
	public String getDepartmentNameOfEmployee(String organId) {
		OrganView[] organViews = getDepartmentOfEmployee(organId);
		if (organViews == null || organViews.length == 0){
			return "";
		}
		return organViews[0].getOrganName();
	}
	
	
	/**
	 * 获取登录用户所有角色
	 * @return 角色列表
	 */
	public RoleView[] getLoginUserRoles() {
		// Equivalent to getAssignedRole(getLoginUserId()), so the result depends on the current
		// login context.
		String loginUserId = getLoginUserId();
		return securityProvider.getAssignedRole(loginUserId);
	}
	
	/**
	 * 根据组织机构Id获取该组织第一个用户的角色
	 * @return 角色列表
	 */
	public RoleView[] getRolesByOrganId(String organId) {
		// Uses the first user the provider returns for the organ, so the organ needs at least one
		// user for users[0] to exist.
		UserInfo[] users = getUsersbyEmployeeOrganId(organId);
		String userId = users[0].getUserId();
		return securityProvider.getAssignedRole(userId);
	}
	
	/**
	 * 获取登录用户所有上级组织Id（逗号分隔）
	 * @return
	 */
	public String getLoginUserParentOrganIds(){

		// If the login user has no tree node id, the method returns null without walking.
		String struId = getLoginUserStruId();
		if (StringUtils.isEmpty(struId)) {
			return null;
		}
		StruView struView = null;
		StringBuffer sb = new StringBuffer();
		// Climbs one parent per pass and appends each parent's organId, stopping at the node whose
		// parentId is "rootId"; that top node is not included. Example: the user is on node E, E's
		// parent D has parent C, C's parent B has parentId "rootId". The passes append D's and C's
		// organIds, then reach B and stop, giving "D-organ,C-organ".
		while(true){
			struView = organProvider.getParent(struId);
			struId = struView.getStruId();
			if (ORGAN_ROOT.equals(struView.getParentId())) {
				break;
			}
			sb.append(struView.getOrganId()).append(",");
		}

		// Drops the trailing comma. When the first parent already sits under the root, nothing was
		// appended and "" is returned.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}


	/**
	 * 用户信息中关联的组织ID
	 * @param userId
	 * @return
	 */
	public String getEmployeeOrganIdByUserId(String userId){
		return organProvider.getEmployeeOrganIdByUserId(userId);
		
	}	
	/**
	 * 根据组织Id获取组织结构树节点
	 * @param organId
	 * @return
	 */
	public String getStruIdByOrganId(String organId) {
		// Unlike getStruViewByOrganId, empty input returns "" instead of throwing, and an organ
		// with no tree node also gives "".
		if (organId == null || organId.equals("")) {
			return "";
		}
		StruView[] struList = organProvider
				.getListByOrganId(organId);
		if (struList == null || struList.length < 1) {
			return "";
		} 
		return struList[0].getStruId();
	}

	/**
	 * 根据组织Id获取所有上级组织Id（逗号分隔）
	 * @return
	 */
	public String getParentOrganIdsByOrganId(String organId){
		// Performs the same upward walk as getLoginUserParentOrganIds, but starts from organId's
		// first tree node. An empty organId throws inside getStruViewByOrganId, and the organ must
		// have a tree node.
		StruView currentStruView = getStruViewByOrganId(organId);
		String struId = currentStruView.getStruId();
		if (StringUtils.isEmpty(struId)) {
			return null;
		}
		StruView struView = null;
		StringBuffer sb = new StringBuffer();
		while (true) {
			struView = organProvider.getParent(struId);
			struId = struView.getStruId();
			if (ORGAN_ROOT.equals(struView.getParentId())) {
				break;
			}
			sb.append(struView.getOrganId()).append(",");
		}

		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
		
	/**
	 * 创建机构信息
	 * @param organData 创建机构信息数据
	 * @return 创建结果
	 */
	public String crtOrgan(String organData) {
		// Both crtOrgan overloads, and the updOrgan pair below, pass straight to the organReceiver
		// the constructor picked for the adapter setting.
		return organReceiver.crtOrgan(organData);
	}

	/**
	 * 创建组织
	 * @param organization
	 * @return
	 */
	public String crtOrgan(Organization organization){
		return organReceiver.crtOrgan(organization); 
		
	}
	     
	/**
	 * 
	 * 更新机构信息
	 * @param organData 机构信息数据
	 * @return 更新结果
	 */
	public String updOrgan(String organData) {
		return organReceiver.updOrgan(organData);
	}
	/**
	 * 修改组织
	 * @param organization
	 * @return
	 */
	public String updOrgan(Organization organization){
		return organReceiver.updOrgan(organization);
	}

	 /**
	  * 删除机构
	  * 
	  * @param organId
	  *            机构Id
	  * @return 删除结果
	  */
	 public String delOrgan(String organId) {
		// Deletes by organ id; deleteOrgan below takes a whole Organization instead.
		return organReceiver.delOrgan(organId);
	}
   	
	
	/**
	 * 
	 * 批量创建机构信息
	 * @param organlist
	 *            List<Organization>
	 * @return 创建结果
	 */
	public String batchCrtOrgan(List<Organization> organlist) {
		// The whole list goes to organReceiver in one call, and its single result string is
		// returned.
		return organReceiver.batchCrtOrgan(organlist);
	}
	
	
	/**
	 * 删除机构
	 * @param organization
	 *            要删除的机构
	 * @return 删除结果
	 */
	public String deleteOrgan(Organization organization){
		return organReceiver.deleteOrgan(organization);
		
	}
		
	
	/**
	 *锁定用户，防止非法登录
	 *@param userId 用户id
	 *@return boolean,是否成功
	 */
	public boolean lockUserAccount(String userId){
		// Lock state is handled by gcloudUserDomain, not securityProvider.
		return gcloudUserDomain.lockUserAccount(userId);
	}
	
	/**
	 *解锁用户，使用户登录正常
	 *@param userId 用户id
	 *@return boolean,是否成功
	 */
	public boolean unLockUserAccount(String userId){
		return gcloudUserDomain.unLockUserAccount(userId);
	}
	
	/**
	 * 添加用户
	 * @param userData 用户数据
	 * @return 添加结果
	 */
	public String addUser(UserData userData){
		// User writes go through the userReceiver picked in the constructor.
		return userReceiver.addUser(userData);
	}
	
	/**
	 * 更新用户
	 * @param userData 用户数据
	 * @return 更新结果
	 */
	public String updateUser(UserData userData){
		return userReceiver.updateUser(userData);
	}
	
	/**
	 * 删除用户
	 * @param  userId
	 * @return 删除结果
	 */
	public String deleteUser(String userId){
		return userReceiver.deleteUser(userId);
	}
	
	
	/**
	 * 用户所在组织合并(即将srcOrganId对应的用户合并到targetOrganId中)
	 * @param  srcOrganId,需要被合并的来源组织
	 * @param  targetOrganId,需要合并到的目标组织
	 */
	public void mergeTo(String srcOrganId,String targetOrganId){
		getInstance().getStruViewByOrganId(srcOrganId).getStruId();
		// Source and target organs are each mapped to their first tree node, and the merge runs on
		// those tree node ids rather than organ ids. Both organs therefore need a tree node.
		String srcStruId =getInstance().getStruViewByOrganId(srcOrganId)
				.getStruId();
		String targetStruId =getInstance().getStruViewByOrganId(targetOrganId)
				.getStruId();
		gcloudUserDomain.mergeTo(srcStruId, targetStruId);
	}

	/**
	 * 提供获取单位简称接口
	 * @return
	 */
	public List<String> getCantAbbr(){

		// Looked up from ServiceFactory on every call, whatever the adapter setting, unlike the
		// services resolved in the constructor.
		ICantDomain cantDomain = (ICantDomain)ServiceFactory.getService("bspCantDomain"); 

		return cantDomain.getCantList();
	}
	
	public GCloudUserExtend getUserExtendInfo(String organId){

		// The argument is passed to queryUser as an organ id, so the lookup is keyed by organ
		// rather than by user id.
		return gCloudUserExtendDomain.queryUser(organId);
	}

	public String getUserIdFromOnline(String sessionId){
		
		return securityProvider.getUserIdFromOnline(sessionId);
	}
		
	public String getStruInfo(Map<String, String> map){
		// Converts the raw List to an array, so Gson writes it as a JSON array of the list's
		// elements.
		List retList = gcloudStruService.getStruList(map);
		return convertArrayToJson(retList.toArray());
	}
	
	/**
	 * Java对象序列化成JSON
	 * 
	 * @param object
	 *            需要序列化的对象
	 * @return 返回JSON格式数据
	 */
	private String convertArrayToJson(Object[] object) {
		// Creates a new Gson with default settings for each conversion.
		Gson gson = new Gson();
		return gson.toJson(object);
	}
    
	/**
	 * 获取用户的数据权限列表
	 * @param userId 用户Id
	 * @param dataType 数据权限类型
	 * @return 
	 */
	public List<UserDataPermit> getUserDataPermits(String userId, String dataType){
		return gcloudUserDomain.getUserDataPermits(userId, dataType);
	}
	
	/**
	 * 获取角色下拥有的员工
	 * @param roleId 角色Id
	 * @return OrganView[]
	 */
    public OrganView[] getEmployeesWithRole(String roleId) {
    	// A null or empty roleId throws before securityProvider is called; getUserListOfRole below
    	// applies the same check.
    	if (StringUtils.isEmpty(roleId)) {
			throw new RuntimeException("参数 roleId 不能为空");
		}
		return securityProvider.getEmployeesWithRole(roleId);
	}
       
    /**
	 * 获取角色下拥有的用户
	 * @param roleId 角色Id
	 * @return UserInfo[]
	 */
    public UserInfo[] getUserListOfRole(String roleId) {
    	if (StringUtils.isEmpty(roleId)) {
			throw new RuntimeException("参数 roleId 不能为空");
		}

		return securityProvider.getUserListOfRole(roleId);
	}
    
	
	/**
	 * 根据组织机构代码、机构树code获取StruView
	 * @return
	 */
	public StruView getStruViewByOrganCode(String organCode, String struType){
		// Answered by gcloudUserDomain rather than organProvider, and takes an organ code rather
		// than an organ id.
		return gcloudUserDomain.getStruViewByOrganCode(organCode, struType);
	}

	/**
	 * 根据organId、propDefId查询机构属性信息
	 * @param organId
	 * @param propDefId
	 * @return
	 */
	public String queryPropExtVal(String organId, String propDefId){
		// Returns the stored value as a string, for one organ and one property definition.
		return gcloudOrganPropExtDomain.queryPropExtVal(organId, propDefId);
	}
	
	/**
	 * 根据userId,password 进行密码判断
	 * @param userId，password
	 * @return 
	 */
	public boolean validatePassword(String userId, String password){
		
		return gcloudUserDomain.validatePassword(userId, password);
	}
	
	/**
	 * 获取该用户的分管数据权限机构Id
	 * @param userId 用户Id
	 * @return 
	 */
	public String getUserDefDataPermitOrganId(String userId){
		
		return gcloudUserDomain.getUserDefDataPermitOrganId(userId);
	}
	
	/**
	 * 获取该组织的用户的userId,无关角色
	 * @param organId 组织Id
	 * @return 
	 */
	public String getUserIdByOrganId(String organId){
		// Returns the first user the provider lists for the organ, whatever that user's roles, or
		// "" when the array is empty.
		UserInfo[] users=securityProvider.getUsersbyEmployeeOrganId(organId);
		if(users.length<1){return "";}
		return users[0].getUserId();
	}
	
}
