/*
 * Exercises GCloudSCUtil over rows written directly through BaseJdbcDao. It covers dictionaries
 * and their items, serial numbers, certification templates and records, and a parameter stored
 * through the parameter-centre client test. The dictionaries are inserted once before all tests,
 * and the other tests insert their own T_ rows. The last test checks what comes back for codes
 * that have no rows.
 */
package com.caldanor.gcloud.sc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldanor.gcloud.sc.certification.data.CertificationRecord;
import com.caldanor.gcloud.sc.certification.data.CertificationTemplate;
import com.caldanor.gcloud.sc.dictionary.data.Dict;
import com.caldanor.gcloud.sc.dictionary.data.DictItem;
import com.caldanor.gcloud.sc.parametercenter.client.ParamClientTest;
import com.caldanor.gcloud.sc.sernumber.data.SerNumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.loushang.next.dao.BaseJdbcDao;

/**
 * GCloudSCUtil's dictionaries, serial numbers, certification and parameters on stored data.
 */
public class GCloudSCUtilTest {
    private final GCloudSCUtil sc = GCloudSCUtil.getInstance();

    /**
     * The Gender items get order numbers opposite to their codes, and Area holds a parent 37 with
     * one child 3701. This lets the results show ordering and filtering by parent.
     */
    @BeforeClass
    public static void storeDictionaries() {
        // The empty braces make anonymous subclasses, which keep Dict and DictItem as the type
        // argument of their generic superclass at run time.
        BaseJdbcDao<Dict> dicts = new BaseJdbcDao<Dict>() { };
        BaseJdbcDao<DictItem> items = new BaseJdbcDao<DictItem>() { };
        dicts.insert(dict("T_GENDER", "Gender"));
        dicts.insert(dict("T_AREA", "Area"));
        items.insert(item("T_GENDER", "1", "Male", 2, null));
        items.insert(item("T_GENDER", "2", "Female", 1, null));
        items.insert(item("T_AREA", "37", "Shandong", 1, null));
        items.insert(item("T_AREA", "3701", "Jinan", 1, "37"));
    }

    private static Dict dict(String code, String name) {
        Dict dict = new Dict();
        dict.setDictCode(code);
        dict.setDictName(name);
        return dict;
    }

    private static DictItem item(String dictCode, String code, String value, int xh, String parent) {
        DictItem item = new DictItem();
        item.setDictCode(dictCode);
        item.setItemCode(code);
        item.setItemValue(value);
        item.setXh(xh);
        item.setParentCode(parent);
        return item;
    }

    /**
     * Reduces Dict or DictItem beans to their codes. Any other bean fails the DictItem cast.
     */
    private static List<String> codes(List<?> beans) {
        List<String> codes = new ArrayList<String>();
        for (Object bean : beans) {
            codes.add(bean instanceof Dict ? ((Dict) bean).getDictCode() : ((DictItem) bean).getItemCode());
        }
        return codes;
    }

    /**
     * Builds a one-entry, unmodifiable filter whose key carries the field and the @= operator.
     */
    private static Map<String, Object> where(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    @Test
    public void dictionariesGiveBackTheStoredValues() {
        assertTrue(codes(sc.getAllDicts()).containsAll(java.util.Arrays.asList("T_GENDER", "T_AREA")));
        // Items come back ordered by xh rather than by code: Female with xh 1 before Male with xh
        // 2, which gives 2 then 1.
        assertEquals(java.util.Arrays.asList("2", "1"), codes(sc.getAllDictItemByDictCode("T_GENDER")));
        // A null parent gives only the top-level item 37, and parent 37 gives its child 3701.
        assertEquals(Collections.singletonList("37"), codes(sc.getDictItemByDictCode("T_AREA", null)));
        assertEquals(Collections.singletonList("3701"), codes(sc.getDictItemByDictCode("T_AREA", "37")));
        assertEquals("Jinan", sc.getItemValueByDictCodeAndItemCode("T_AREA", "3701"));
        assertEquals("Gender", sc.getDictNameByDictCode("T_GENDER"));

        // The query methods return a map holding total and rows. queryItem counts both Area
        // levels, 2, while queryDictItemByDictCode with parent 37 counts only the child.
        Map<String, Object> dicts = sc.queryDict(where("dictName@=", "Area"));
        assertEquals(1, dicts.get("total"));
        assertEquals(Collections.singletonList("T_AREA"), codes((List<?>) dicts.get("rows")));
        assertEquals(2, sc.queryItem(where("dictCode@=", "T_AREA")).get("total"));
        // queryDictItemData keys its result by dictionary code, here with a list of the two Gender
        // items.
        assertEquals(2, ((List<?>) sc.queryDictItemData(where("dictCode@=", "T_GENDER")).get("T_GENDER")).size());
        assertEquals(1, sc.queryDictItemByDictCode("T_AREA", "37").get("total"));
    }

    @Test
    public void serialNumberIncreasesPerCode() {
        // Each code keeps its own counter, which starts at 1. Three different methods take A from
        // 1 to 4, and B still starts at 1.
        BaseJdbcDao<SerNumber> numbers = new BaseJdbcDao<SerNumber>() { };
        for (String code : new String[] {"T_SER_A", "T_SER_B"}) {
            SerNumber number = new SerNumber();
            number.setSerNumberCode(code);
            numbers.insert(number);
        }
        assertEquals("1", sc.getSerNumberBySerNumberCode("T_SER_A"));
        assertEquals("2", sc.getSerNumberBySerNumberCode("T_SER_A"));
        assertEquals("3", sc.getIncreaseSerNumer(Collections.<String, Object>singletonMap("serNumberCode", "T_SER_A")));
        assertEquals("4", sc.getSerNumberBySerNumberCode("T_SER_A", new HashMap<String, String>()));
        assertEquals("1", sc.getSerNumberBySerNumberCode("T_SER_B"));
    }

    @Test
    public void certificationSavesRecordsAndFindsTheTemplateOfABusinessType() {
        CertificationTemplate template = new CertificationTemplate();
        template.setId("T_CERT_1");
        template.setTemplateName("Licence");
        template.setBusinessTypeCode("T_BT_CERT");
        new BaseJdbcDao<CertificationTemplate>() { }.insert(template);
        // The template is found by its business type code and returned as a map of columns.
        assertEquals("Licence", sc.queryCertificationModel("T_BT_CERT").get("TEMPLATE_NAME"));

        // The content is stored as the given JSON text and read back through the returned id.
        String id = sc.saveCertRecord("{\"holder\":\"A\"}");
        assertEquals("{\"holder\":\"A\"}", new BaseJdbcDao<CertificationRecord>() { }.get(id).getContent());
    }

    @Test
    public void parameterComesFromTheParameterCentre() {
        ParamClientTest.storeValue("T_SC_PARAM", "sc-value", true);
        assertEquals("sc-value", sc.getParameter("T_SC_PARAM"));
    }

    @Test
    public void unknownCodesGiveNullOrNothing() {
        // Unknown codes give null from the single-value lookups and an empty list from
        // getAllDictItemByDictCode, not an exception. An unknown item code in a known dictionary
        // also gives null.
        assertNull(sc.getDictNameByDictCode("T_NONE"));
        assertNull(sc.getItemValueByDictCodeAndItemCode("T_GENDER", "9"));
        assertTrue(sc.getAllDictItemByDictCode("T_NONE").isEmpty());
        assertNull(sc.getSerNumberBySerNumberCode("T_SER_NONE"));
        assertNull(sc.queryCertificationModel("T_BT_NONE"));
        assertNull(sc.getParameter("T_PARAM_NONE"));
    }
}
