/*
 * Checks SystemParamsUtil.getAttrValue against rows written through the params DAO, with the
 * private static openCache flag set by reflection. Off, every call reads the stored row, so an
 * update shows at once. On, the first found value is kept and later updates are not seen, while a
 * key not found is not remembered, so a row stored later is still found. The @After method sets
 * the flag back to "false" so the next test starts with it off.
 */
package com.caldanor.gcloud.systemparameter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caldanor.gcloud.systemparameter.data.ParamsConf;
import com.caldanor.hsf.config.ServiceFactory;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/**
 * SystemParamsUtil.getAttrValue with the remote cache off (the setting) and on.
 */
public class SystemParamsUtilTest {
    /**
     * The DAO is fetched by its registered service name.
     */
    private final IParamsConfDao dao = (IParamsConfDao) ServiceFactory.getService("gcloudSystemParamsService");
    private final SystemParamsUtil util = SystemParamsUtil.getInstance();

    private static void openCache(String value) throws Exception {
        Field field = SystemParamsUtil.class.getDeclaredField("openCache");
        field.setAccessible(true);
        // The field is static, so no instance is passed.
        field.set(null, value);
    }

    private ParamsConf store(String key, String value) {
        ParamsConf conf = new ParamsConf();
        conf.setId(key);
        conf.setAttrKey(key);
        conf.setAttrValue(value);
        // The returned ParamsConf is kept so the test can change and update the same row.
        return dao.insert(conf);
    }

    @After
    public void settingBack() throws Exception {
        openCache("false");
    }

    @Test
    public void cacheOffReadsTheStoredValueEachTime() {
        ParamsConf conf = store("SP_OFF", "1");
        assertEquals("1", util.getAttrValue("SP_OFF"));
        conf.setAttrValue("2");
        dao.update(conf);
        assertEquals("2", util.getAttrValue("SP_OFF"));
        assertNull(util.getAttrValue("SP_OFF_UNKNOWN"));
    }

    @Test
    public void cacheOnKeepsTheFirstValueAndCachesNoMissingOne() throws Exception {
        openCache("true");
        ParamsConf conf = store("SP_ON", "1");
        assertEquals("1", util.getAttrValue("SP_ON"));
        conf.setAttrValue("2");
        dao.update(conf);
        // Still "1": the cached value hides the update.
        assertEquals("1", util.getAttrValue("SP_ON"));
        assertNull(util.getAttrValue("SP_ON_LATE"));
        store("SP_ON_LATE", "3");
        // The earlier miss was not cached, so the value stored afterwards is found.
        assertEquals("3", util.getAttrValue("SP_ON_LATE"));
    }
}
