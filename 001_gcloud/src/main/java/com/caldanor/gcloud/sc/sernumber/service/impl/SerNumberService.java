package com.caldanor.gcloud.sc.sernumber.service.impl;

import com.caldanor.gcloud.sc.sernumber.data.SerNumber;
import com.caldanor.gcloud.sc.sernumber.service.ISerNumberService;

import java.util.Map;

import org.loushang.next.dao.BaseJdbcDao;

/**
 * 流水号服务：每次调用给出编码的下一个号（SC_SER_NUMBER中登记的编码，未登记的编码给null）。
 */
public class SerNumberService extends BaseJdbcDao<SerNumber> implements ISerNumberService {

    /**
     * Synchronized, so the increase and the read that follows it give each caller its own number.
     */
    public synchronized String getSerNumberBySerNumberCode(String serNumberCode) {
        int changed = executeUpdate("UPDATE SC_SER_NUMBER SET CURRENT_VALUE=CURRENT_VALUE+1 WHERE SER_NUMBER_CODE=?", serNumberCode);
        if (changed == 0) {
            return null;
        }
        return String.valueOf(get(serNumberCode).getCurrentValue());
    }

    /** The next number of the code under the key "serNumberCode". */
    public String getIncreaseSerNumer(Map<String, Object> maps) {
        return getSerNumberBySerNumberCode((String) maps.get("serNumberCode"));
    }

    /** The next number of the code; the number takes nothing from the parameters. */
    public String getSerNumberBySerNumberCode(String serNumberCode, Map<String, String> paramMap) {
        return getSerNumberBySerNumberCode(serNumberCode);
    }
}
