package com.caldanor.gcloud.sc.print.util;

import java.util.Map;

/**
 * 属性值处理工具
 * 
 *
 */
public class ValueUtils {

	/**
	 * 从Map中获取值，如果对象不存在则返回默认值defalutValue
	 * 
	 * @param map
	 * @param key
	 * @param defalutValue
	 * @return
	 */
	public static String dealMapValue(Map map, String key, String defalutValue) {
		// The map must not be null; only a missing key or a null value falls back to the default.
		Object value = map.get(key);
		// A present value is trimmed (" a " gives "a"); the default is returned as given.
		return value == null ? defalutValue : value.toString().trim();
	}

	/**
	 * 从Map中获取值，如果对象不存在则返回空字符串
	 * 
	 * @param map
	 * @param key
	 * @return
	 */
	public static String dealMapStringValue(Map map, String key) {
		return dealMapValue(map, key, "");
	}
	
}
