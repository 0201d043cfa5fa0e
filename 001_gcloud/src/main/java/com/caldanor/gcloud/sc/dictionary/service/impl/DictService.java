package com.caldanor.gcloud.sc.dictionary.service.impl;

import com.caldanor.gcloud.sc.dictionary.data.Dict;
import com.caldanor.gcloud.sc.dictionary.data.DictItem;
import com.caldanor.gcloud.sc.dictionary.service.IDictService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;

/**
 * 数据字典服务：字典存于SC_DICT，字典项存于SC_DICT_ITEM（按序号排列）。
 * The query methods take FIELD@OP conditions (and start/limit) and answer a map with "total"
 * (the count of all rows meeting the conditions) and "rows" (the beans of the page).
 */
public class DictService extends BaseJdbcDao<Dict> implements IDictService {

    private static final String ITEM_SQL = "SELECT * FROM SC_DICT_ITEM WHERE DICT_CODE=?";

    private static final String ITEM_ORDER = " ORDER BY XH, ITEM_CODE";

    /** 字典项的存取 */
    private static final class ItemDao extends BaseJdbcDao<DictItem> {
    }

    private final ItemDao itemDao = new ItemDao();

    public List<Dict> getAllDicts() {
        return toBeans(queryBySql("SELECT * FROM SC_DICT ORDER BY DICT_CODE"), Dict.class);
    }

    public List<DictItem> getAllDictItemByDictCode(String dictCode) {
        return toBeans(queryBySql(ITEM_SQL + ITEM_ORDER, dictCode), DictItem.class);
    }

    /**
     * The items directly under the parent item; an empty parent code gives the top items.
     */
    public List<DictItem> getDictItemByDictCode(String dictCode, String parentCode) {
        DataSet ds = StringUtils.isEmpty(parentCode)
                ? queryBySql(ITEM_SQL + " AND (PARENT_CODE IS NULL OR PARENT_CODE='')" + ITEM_ORDER, dictCode)
                : queryBySql(ITEM_SQL + " AND PARENT_CODE=?" + ITEM_ORDER, dictCode, parentCode);
        return toBeans(ds, DictItem.class);
    }

    /** The item's value, or null when the dictionary has no such item. */
    public String getItemValueByDictCodeAndItemCode(String dictCode, String itemCode) {
        DataSet ds = queryBySql("SELECT ITEM_VALUE FROM SC_DICT_ITEM WHERE DICT_CODE=? AND ITEM_CODE=?", dictCode, itemCode);
        return ds.getCount() == 0 ? null : (String) ds.getRecord(0).get("ITEM_VALUE");
    }

    /** The dictionary's name, or null for an unknown code. */
    public String getDictNameByDictCode(String dictCode) {
        Dict dict = get(dictCode);
        return dict == null ? null : dict.getDictName();
    }

    public Map<String, Object> queryDict(Map<String, Object> map) {
        return page(query(conditions(map)), Dict.class);
    }

    public Map<String, Object> queryItem(Map<String, Object> map) {
        return page(itemDao.query(conditions(map)), DictItem.class);
    }

    /**
     * The dictionaries meeting the conditions, each packed with its items: dictionary code to
     * the list of its items.
     */
    public Map<String, Object> queryDictItemData(Map<String, Object> map) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (Record record : query(conditions(map)).getRecords()) {
            String dictCode = (String) record.get("DICT_CODE");
            data.put(dictCode, getAllDictItemByDictCode(dictCode));
        }
        return data;
    }

    /** The dictionaries the system holds, in the same form as queryDict. */
    public Map<String, Object> queryDictAdmin(Map<String, Object> map) {
        return queryDict(map);
    }

    public Map<String, Object> queryDictItemByDictCode(String dictCode, String parentCode) {
        List<DictItem> items = getDictItemByDictCode(dictCode, parentCode);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("total", items.size());
        result.put("rows", items);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static ParameterSet conditions(Map<String, Object> map) {
        ParameterSet ps = new ParameterSet();
        if (map != null) {
            ps.putAll(map);
        }
        return ps;
    }

    private static Map<String, Object> page(DataSet ds, Class<?> beanClass) {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("total", ds.getTotalCount());
        result.put("rows", toBeans(ds, beanClass));
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <B> List<B> toBeans(DataSet ds, Class<B> beanClass) {
        List<B> beans = new ArrayList<B>();
        for (Record record : ds.getRecords()) {
            beans.add((B) record.toBean(beanClass));
        }
        return beans;
    }
}
