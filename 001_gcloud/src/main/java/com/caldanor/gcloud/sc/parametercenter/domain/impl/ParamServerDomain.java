/*
 * Resolves parameter values for one application instance by reading two tables with plain SQL
 * through the inherited queryBySql. Definitions supply defaults, and instance rows, matched on
 * both the application code and the instance code, take precedence over them. Both public lookups
 * share the two SQL prefixes and add their own WHERE or AND clause. Records become map entries
 * through the put helper.
 */
package com.caldanor.gcloud.sc.parametercenter.domain.impl;

import com.caldanor.gcloud.sc.parametercenter.data.ParamValue;
import com.caldanor.gcloud.sc.parametercenter.domain.IParamServerDomain;

import java.util.HashMap;
import java.util.Map;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.Record;

/**
 * 参数服务端：参数值存于SC_PARAMS_VALUE（按应用编码和应用实例编码），参数定义存于SC_PARAMS_DEF。
 * A parameter with no value for the application instance takes the default of its definition.
 */
public class ParamServerDomain extends BaseJdbcDao<ParamValue> implements IParamServerDomain {

    /**
     * Has no WHERE clause, so each caller adds its own condition starting with " WHERE".
     */
    private static final String DEFAULTS_SQL = "SELECT PARAM_CODE, PROP_DEF_VALALUE FROM SC_PARAMS_DEF";

    /**
     * Already ends in a WHERE clause, so callers can only extend it with " AND ..." and must bind
     * appCode and then appInstCode first.
     */
    private static final String VALUES_SQL = "SELECT PARAM_CODE, PARAM_VALUE FROM SC_PARAMS_VALUE WHERE APP_CODE=? AND APP_INSTANCE_CODE=?";

    /** Parameter code to value: the defaults, overlaid by the values of the instance. */
    public Map<String, String> getAllParamValuesForAppInstance(String appCode, String appInstCode) {
        // A HashMap keeps one entry per code, so a code read again later replaces the earlier
        // value.
        Map<String, String> values = new HashMap<String, String>();
        // Defaults go in first, and only definitions that have a default, so a parameter with
        // neither a default nor an instance value is absent from the map.
        put(values, queryBySql(DEFAULTS_SQL + " WHERE PROP_DEF_VALALUE IS NOT NULL"), "PROP_DEF_VALALUE");
        // Instance values overwrite the defaults because they are put second. For example,
        // defaults A=1 and B=2 plus an instance row A=5 give {A=5, B=2}.
        put(values, queryBySql(VALUES_SQL, appCode, appInstCode), "PARAM_VALUE");
        return values;
    }

    /** The value of the instance, else the default of the definition, else null. */
    public String getParamValueByParamCode(String appCode, String appInstCode, String paramCode) {
        // The three arguments bind in order: application code, instance code, parameter code.
        DataSet ds = queryBySql(VALUES_SQL + " AND PARAM_CODE=?", appCode, appInstCode, paramCode);
        // If several instance rows match, the first one returned wins.
        if (ds.getCount() > 0) {
            return (String) ds.getRecord(0).get("PARAM_VALUE");
        }
        // Reached only when the instance has no row for the code. The definition is then looked up
        // by parameter code alone.
        ds = queryBySql(DEFAULTS_SQL + " WHERE PARAM_CODE=?", paramCode);
        // A definition with a null default yields null here, the same as a missing definition.
        return ds.getCount() == 0 ? null : (String) ds.getRecord(0).get("PROP_DEF_VALALUE");
    }

    public void pushParamToClient(ParamValue paramValue) {
        throw new UnsupportedOperationException();
    }

    public ParamValue paramValRecordToBean(Record paramValueRecord) {
        throw new UnsupportedOperationException();
    }

    /**
     * Copies each record into the map keyed by its PARAM_CODE column, reading the value from the
     * column the caller names, because the two queries name their value columns differently.
     */
    private static void put(Map<String, String> values, DataSet ds, String valueColumn) {
        for (Record record : ds.getRecords()) {
            values.put((String) record.get("PARAM_CODE"), (String) record.get(valueColumn));
        }
    }
}
