/*
 * Exercises BspUtil against a fixed directory of organs, structures, users and roles and the H2
 * tables behind it. In that directory C01 holds departments D01 and D02, D11 sits under D01,
 * employee organs E01 and E02 sit under D11 and D01, E03 under D02, and E04 belongs to corporation
 * C02. Login-dependent calls read the BspInfo that login stores in a fake session on
 * CommandContext, and logout clears it after every test. One test swaps the static adapter setting
 * and restores it.
 */
package com.caldanor.gcloud.bsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caldanor.gcloud.bsp.extinfo.user.bean.GCloudUserExtend;
import com.caldanor.gcloud.bsp.extinfo.user.bean.UserDataPermit;
import com.caldanor.gcloud.bsp.extinfo.user.dao.UserDataPermitDao;
import com.caldanor.gcloud.bsp.extinfo.user.domain.IGCloudUserExtendDomain;
import com.caldanor.hsf.config.ServiceFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.Test;
import org.loushang.bsp.agent.context.AgentBspInfoBuilder;
import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.organization.bean.Organization;
import org.loushang.bsp.share.organization.bean.StruView;
import org.loushang.bsp.share.permit.bean.RoleView;
import org.loushang.bsp.share.permit.bean.UserData;
import org.loushang.bsp.share.permit.bean.UserInfo;
import org.loushang.bsp.util.BspConstants;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.web.cmd.CommandContext;
import org.loushang.persistent.jdbc.datasource.DataSourceFactory;

/** The jobs of BspUtil over the directory in bsp-directory.txt and the H2 tables. */
public class BspUtilTest {
    /**
     * Shared singleton; only adapterSwitchWiresEveryService builds its own instances.
     */
    private final BspUtil bsp = BspUtil.getInstance();

    private static void login(String userId) {
        // Session id is s- plus the user id; the request path is /command.
        HttpSession session = Fakes.session("s-" + userId);
        // BspUtil's login getters read the info stored under UserLoginInfo in the session of the
        // request held by CommandContext.
        session.setAttribute("UserLoginInfo", AgentBspInfoBuilder.buildBspInfo(userId));
        CommandContext.setRequest(Fakes.request("/command", null, session));
    }

    @After
    public void logout() {
        // Runs after every test so one test's login never carries into the next.
        CommandContext.clear();
    }

    @Test
    public void loginContextOfTheCurrentRequest() {
        login("zhangwei");
        // The login user maps to employee organ E01, structure E01-00, department D11 and
        // corporation C01.
        assertEquals("zhangwei", bsp.getLoginUserId());
        assertEquals("Zhang Wei", bsp.getLoginUserName());
        assertEquals("E01", bsp.getLoginUserOrganId());
        assertEquals("E01-00", bsp.getLoginUserStruId());
        assertEquals("D11", bsp.getLoginUserDeptOrganId());
        assertEquals("C01", bsp.getLoginUserCorpOrganId());
        Map<String, Object> info = bsp.getLoginUserInfo();
        // The info map is keyed userId, struId and corporationId.
        assertEquals(Arrays.asList("zhangwei", "E01-00", "C01"),
                Arrays.asList(info.get("userId"), info.get("struId"), info.get("corporationId")));
        assertTrue(bsp.getFunctionList().containsAll(Arrays.asList("F_ORGAN", "F_DOC")));
        assertTrue(bsp.getOperationList().contains("OP_DOC_VIEW"));
        // With no request on CommandContext the login getters return null instead of throwing.
        CommandContext.clear();
        assertNull(bsp.getLoginUserId());
        assertNull(bsp.getLoginUserParentOrganIds());
    }

    @Test
    public void organLookups() {
        assertEquals("Legal Department", bsp.getOrganNameByOrganId("D02"));
        assertEquals("100020", bsp.getOrganCodeByOrganId("D02"));
        assertEquals("LAW", bsp.getShortNameByOrganId("D02"));
        assertEquals("8", bsp.getOrganTypeByOrganId("E03"));
        // An unknown id gives an empty name but a null structure view, while an empty id throws.
        assertEquals("", bsp.getOrganNameByOrganId("NO-SUCH"));
        assertNull(bsp.getStruViewByOrganId("NO-SUCH"));
        try {
            bsp.getOrganNameByOrganId("");
            fail();
        } catch (RuntimeException expected) {
            // an empty id is refused
        }
        assertEquals("D01-00", bsp.getStruViewByOrganId("D11").getParentId());
        assertEquals("D11", bsp.getStruByStruId("D11-00").getOrganId());
        assertEquals("E01-00", bsp.getStruIdByOrganId("E01"));
        assertEquals("D02", bsp.getDepartmentIdOfEmployee("E03"));
        assertEquals("Legal Department", bsp.getDepartmentNameOfEmployee("E03"));
        assertEquals("C02", bsp.getCorporationIdOfEmploee("E04"));
        assertEquals("Caldanor Branch Office", bsp.getCorporationNameOfEmployee("E04"));
        assertEquals("", bsp.getCorporationIdOfEmploee("NO-SUCH"));
        // All employees (type 8) under C01 at any depth, in the order the directory yields them.
        assertEquals(Arrays.asList("E02", "E03", "E01"), organIds(bsp.getUnderLingByOrganId("C01", "8")));
        // Direct underlings of D01 are D11 and E02 whatever their type; filtering by type 8 keeps
        // only E02, and the department type picks D01 and D02 under C01.
        assertEquals(Arrays.asList("D11", "E02"), struOrganIds(bsp.getDirectUnderlingByOrganId("D01")));
        assertEquals(Arrays.asList("E02"), struOrganIds(bsp.getDirectUnderlingByOrganType("D01", "8")));
        assertEquals(Arrays.asList("D01", "D02"), struOrganIds(bsp.getDirectUnderlingByOrganType("C01", BspUtil.ORGAN_TYPE_BUMEN)));
        // Superiors come nearest first up to the top organ: E01 gives D11, D01, C01.
        assertArrayEquals(new String[] {"D11", "D01", "C01"}, bsp.getSuperiorByOrganId("E01", "00"));
        assertEquals("E04", bsp.getEmployeeOrganIdByUserId("zhaolei"));
    }

    @Test
    public void parentWalksStopBelowTheRoot() {
        // Unlike getSuperiorByOrganId, the parent walk leaves the top organ C01 out: E01 gives
        // D11,D01 and D01 itself gives an empty string.
        assertEquals("D11,D01", bsp.getParentOrganIdsByOrganId("E01"));
        assertEquals("D01", bsp.getParentOrganIdsByOrganId("E02"));
        assertEquals("", bsp.getParentOrganIdsByOrganId("D01"));
        login("wangfang");
        // The login user's organ E03 yields just D02.
        assertEquals("D02", bsp.getLoginUserParentOrganIds());
    }

    @Test
    public void rolesAndPermissions() {
        // Role lists are compared in the order returned.
        assertEquals(Arrays.asList("ADMIN", "CLERK"), roleIds(bsp.getAssignedRole("zhangwei")));
        assertTrue(bsp.isHasRole("lina", "CLERK"));
        assertFalse(bsp.isHasRole("lina", "NO-SUCH"));
        assertEquals(Arrays.asList("E01"), organIds(bsp.getEmployeesWithRole("ADMIN")));
        // An unknown role gives an empty array, not null.
        assertEquals(0, bsp.getUserListOfRole("NO-SUCH").length);
        assertEquals("Li Na", bsp.getUserInfoByUserId("lina").getUserName());
        assertEquals("wangfang", bsp.getUsersbyEmployeeOrganId("E03")[0].getUserId());
        assertEquals("wangfang", bsp.getUsersbyEmployeeStruId("E03-00")[0].getUserId());
        assertEquals("zhaolei", bsp.getUserIdByOrganId("E04"));
        assertEquals(Arrays.asList("CLERK"), roleIds(bsp.getRolesByOrganId("E02")));
        assertTrue(bsp.getOnlineUsers().containsAll(Arrays.asList("zhangwei", "lina")));
        // The online list maps a sign-on token to its user id.
        assertEquals("lina", bsp.getUserIdFromOnline("tok-lina-0002"));
        // A new user in E04 gains ADMIN through assignUserToRole; an unknown user id is rejected
        // with IllegalArgumentException.
        bsp.addUser(user("u-role", "E04", "x"));
        bsp.assignUserToRole("u-role", "ADMIN");
        assertTrue(bsp.isHasRole("u-role", "ADMIN"));
        try {
            bsp.assignUserToRole("NO-SUCH", "ADMIN");
            fail();
        } catch (IllegalArgumentException expected) {
            // unknown user
        }
        login("zhangwei");
        // The login user holds two roles, and hasPermission allows /index.html but not
        // /other.html.
        assertEquals(2, bsp.getAuthorizedRoles().length);
        assertTrue(bsp.hasPermission("/index.html"));
        assertFalse(bsp.hasPermission("/other.html"));
        assertEquals(Arrays.asList("ADMIN", "CLERK"), roleIds(bsp.getLoginUserRoles()));
    }

    @Test
    public void organMaintenance() {
        // crtOrgan takes a JSON string or an Organization and returns the new id, or an empty
        // string when the parent organ is unknown.
        assertEquals("T1", bsp.crtOrgan("{\"organId\":\"T1\",\"organName\":\"Test One\",\"organType\":\"2\",\"parentOrganId\":\"C02\"}"));
        assertEquals("", bsp.crtOrgan("{\"organId\":\"T9\",\"parentOrganId\":\"NO-SUCH\"}"));
        assertEquals("T2", bsp.crtOrgan(organ("T2", "Test Two", "T1")));
        // Batch creation returns ids comma-joined in list order; T4 can name T3 as parent because
        // T3 comes earlier in the same list.
        assertEquals("T3,T4", bsp.batchCrtOrgan(Arrays.asList(organ("T3", "Three", "T1"), organ("T4", "Four", "T3"))));
        // A JSON update naming only organId and shortName changes the short name.
        assertEquals("T1", bsp.updOrgan("{\"organId\":\"T1\",\"shortName\":\"T-ONE\"}"));
        assertEquals("T-ONE", bsp.getShortNameByOrganId("T1"));
        assertEquals("T2", bsp.updOrgan(organ("T2", "Test Two Renamed", null)));
        assertEquals("Test Two Renamed", bsp.getOrganNameByOrganId("T2"));
        // T4's superiors run T3, T1, then C02, the parent given to T1.
        assertEquals("T3,T1,C02", String.join(",", bsp.getSuperiorByOrganId("T4", "00")));
        // Deleting T3 is refused with an empty string while child T4 exists; after T4 goes,
        // deleteOrgan removes T3 and its name lookup gives an empty string.
        assertEquals("", bsp.delOrgan("T3"));
        assertEquals("T4", bsp.delOrgan("T4"));
        assertEquals("T3", bsp.deleteOrgan(organ("T3", null, null)));
        assertEquals("", bsp.getOrganNameByOrganId("T3"));
        assertEquals("", bsp.delOrgan("NO-SUCH"));
    }

    @Test
    public void userMaintenance() {
        assertEquals("u-m1", bsp.addUser(user("u-m1", "E03", "secret")));
        // A duplicate user id and an unknown employee organ both give an empty string instead of
        // an id.
        assertEquals("", bsp.addUser(user("u-m1", "E03", "secret")));
        assertEquals("", bsp.addUser(user("u-m2", "NO-SUCH", "secret")));
        UserData change = user("u-m1", null, null);
        change.setUserName("Renamed");
        assertEquals("u-m1", bsp.updateUser(change));
        assertEquals("Renamed", bsp.getUserInfoByUserId("u-m1").getUserName());
        // Lock and unlock report true and toggle isLocked; locking an unknown user reports false.
        assertTrue(bsp.lockUserAccount("u-m1"));
        assertTrue(bsp.getUserInfoByUserId("u-m1").isLocked());
        assertTrue(bsp.unLockUserAccount("u-m1"));
        assertFalse(bsp.getUserInfoByUserId("u-m1").isLocked());
        assertFalse(bsp.lockUserAccount("NO-SUCH"));
        bsp.crtOrgan(organ("M-SRC", "Source", "D02"));
        bsp.crtOrgan(organ("M-DST", "Target", "D02"));
        bsp.addUser(user("u-m3", "M-SRC", "secret"));
        // Merging M-SRC into M-DST moves its user's employee organ to M-DST.
        bsp.mergeTo("M-SRC", "M-DST");
        assertEquals("M-DST", bsp.getUserInfoByUserId("u-m3").getEmployeeOrganId());
        assertEquals("u-m1", bsp.deleteUser("u-m1"));
        assertNull(bsp.getUserInfoByUserId("u-m1"));
        // A second delete of the same user gives an empty string.
        assertEquals("", bsp.deleteUser("u-m1"));
    }

    @Test
    public void ownServices() throws Exception {
        GCloudUserExtend extend = new GCloudUserExtend();
        extend.setOrganId("E02");
        extend.setUserId("lina");
        extend.setMobile("13800000002");
        ((IGCloudUserExtendDomain) ServiceFactory.getService("gcloudUserExtendService")).save(extend);
        // getUserExtendInfo is looked up by organ id, here the organ E02 set on the saved
        // extension.
        assertEquals("13800000002", bsp.getUserExtendInfo("E02").getMobile());
        assertNull(bsp.getUserExtendInfo("NO-SUCH"));

        UserDataPermitDao permits = (UserDataPermitDao) DaoFactory.getDao(UserDataPermitDao.class);
        // Two DOC permits and one ARCHIVE permit; isDefault 1 marks P2 as the default.
        permits.insert(permit("P1", "wangfang", "DOC", "D02", "0"));
        permits.insert(permit("P2", "wangfang", "DOC", "C01", "1"));
        permits.insert(permit("P3", "wangfang", "ARCHIVE", "D01", "0"));
        List<String> organs = new ArrayList<String>();
        for (UserDataPermit p : bsp.getUserDataPermits("wangfang", "DOC")) {
            organs.add(p.getOrganId());
        }
        // Only the DOC permits come back, in insertion order.
        assertEquals(Arrays.asList("D02", "C01"), organs);
        // The default permit's organ is C01; an unknown user gives an empty string.
        assertEquals("C01", bsp.getUserDefDataPermitOrganId("wangfang"));
        assertEquals("", bsp.getUserDefDataPermitOrganId("NO-SUCH"));

        Map<String, String> conditions = new HashMap<String, String>();
        conditions.put("parentId", "D01-00");
        conditions.put("organType", "8");
        // The conditions match only structure E02-00, and the result is a JSON array of objects
        // with struId first.
        assertTrue(bsp.getStruInfo(conditions).matches("\\[\\{\"struId\":\"E02-00\",.*\"organName\":\"Li Na\".*\\}\\]"));
        // Lookup by organ code E003 finds structure E03-00; an unknown code gives null.
        assertEquals("E03-00", bsp.getStruViewByOrganCode("E003", "00").getStruId());
        assertNull(bsp.getStruViewByOrganCode("NO-SUCH", "00"));

        // Rows that the BspUtil calls read are written straight through JDBC with the sql helper.
        sql("INSERT INTO GCLOUD_ORGAN_PROP_EXT (ORGAN_ID, PROP_DEF_ID, PROP_VALUE) VALUES (?, ?, ?)", "D02", "ADDRESS", "Room 2");
        assertEquals("Room 2", bsp.queryPropExtVal("D02", "ADDRESS"));
        // An unknown property gives an empty string.
        assertEquals("", bsp.queryPropExtVal("D02", "NO-SUCH"));
        // T-02 is inserted before T-01, so the check shows getCantAbbr orders the abbreviations
        // rather than returning them as stored.
        sql("INSERT INTO GCLOUD_CANT (CANT_CODE, CANT_NAME, CANT_ABBR) VALUES (?, ?, ?)", "T-02", "Second", "SEC");
        sql("INSERT INTO GCLOUD_CANT (CANT_CODE, CANT_NAME, CANT_ABBR) VALUES (?, ?, ?)", "T-01", "First", "FST");
        List<String> abbrs = bsp.getCantAbbr();
        assertTrue(abbrs.indexOf("FST") >= 0 && abbrs.indexOf("FST") < abbrs.indexOf("SEC"));

        // The password check fails for a wrong password and for an unknown user.
        assertTrue(bsp.validatePassword("zhaolei", "zhaolei-pass"));
        assertFalse(bsp.validatePassword("zhaolei", "wrong"));
        assertFalse(bsp.validatePassword("NO-SUCH", "zhaolei-pass"));
    }

    @Test
    public void dateTimeAndSequences() {
        // The timestamp has the shape yyyy-MM-dd HH:mm:ss.
        assertTrue(bsp.getCurrentDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Reading the current value first keeps the test independent of the sequence's start; each
        // call adds one.
        int first = Integer.parseInt(bsp.nextStringValue("bsp-test-seq"));
        assertEquals(String.valueOf(first + 1), bsp.nextStringValue("bsp-test-seq"));
    }

    /** Each adapter value wires every service the constructor sets. */
    @Test
    public void adapterSwitchWiresEveryService() {
        // The static adapter setting is saved and restored in finally so later tests see the
        // original value.
        String adapter = BspConstants.bspShareAdapter;
        try {
            for (String value : new String[] {"agent", "AGENT", "sca"}) {
                // Both cases of agent are tried along with sca; each call below goes through a
                // different service of the fresh instance, and the NO-SUCH ids give null, [] or an
                // empty string.
                BspConstants.bspShareAdapter = value;
                BspUtil util = new BspUtil();
                assertTrue(util.validatePassword("lina", "lina-pass"));
                assertNull(util.getUserExtendInfo("NO-SUCH"));
                assertEquals("[]", util.getStruInfo(java.util.Collections.singletonMap("organId", "NO-SUCH")));
                assertEquals("", util.delOrgan("NO-SUCH"));
                assertEquals("", util.deleteUser("NO-SUCH"));
                assertEquals("", util.queryPropExtVal("NO-SUCH", "X"));
            }
        } finally {
            BspConstants.bspShareAdapter = adapter;
        }
    }

    private static Organization organ(String id, String name, String parentId) {
        // Organ type is fixed at 2; a null name or parent leaves that field unset for updates and
        // deletes.
        Organization organ = new Organization();
        organ.setOrganId(id);
        organ.setOrganName(name);
        organ.setOrganType("2");
        organ.setParentOrganId(parentId);
        return organ;
    }

    private static UserData user(String id, String organId, String password) {
        // A null organ or password leaves the field unset, as in the update bean.
        UserData user = new UserData();
        user.setUserId(id);
        user.setEmployeeOrganId(organId);
        user.setPassword(password);
        return user;
    }

    private static UserDataPermit permit(String id, String userId, String type, String organId, String isDefault) {
        UserDataPermit permit = new UserDataPermit();
        permit.setPermitId(id);
        permit.setUserId(userId);
        permit.setDataType(type);
        permit.setOrganId(organId);
        permit.setIsDefault(isDefault);
        return permit;
    }

    private static void sql(String sql, String... values) throws Exception {
        // Each value is bound as a string in order against the dataSource connection, and
        // try-with-resources closes statement and connection.
        try (Connection conn = DataSourceFactory.defaultFactory.getDataSource("dataSource").getConnection();
             PreparedStatement ps = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * These helpers keep array order, so assertEquals also checks the order the views came back
     * in.
     */
    private static List<String> organIds(OrganView[] views) {
        List<String> ids = new ArrayList<String>();
        for (OrganView view : views) {
            ids.add(view.getOrganId());
        }
        return ids;
    }

    private static List<String> struOrganIds(StruView[] views) {
        List<String> ids = new ArrayList<String>();
        for (StruView view : views) {
            ids.add(view.getOrganId());
        }
        return ids;
    }

    private static List<String> roleIds(RoleView[] views) {
        List<String> ids = new ArrayList<String>();
        for (RoleView view : views) {
            ids.add(view.getRoleId());
        }
        return ids;
    }
}
