/*
 * Reads map values through ValueUtils: a string is trimmed, another type becomes its string form,
 * and a null or missing entry gives the default as given or "".
 */
package com.caldanor.gcloud.sc.print.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ValueUtilsTest {

	@Test
	public void readsTrimmedValueOrDefault() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", " a ");
		map.put("count", 3);
		map.put("empty", null);
		assertEquals("a", ValueUtils.dealMapValue(map, "name", "d"));
		assertEquals("3", ValueUtils.dealMapStringValue(map, "count"));
		// The default is returned untouched, spaces included; only a found value is trimmed.
		assertEquals(" d ", ValueUtils.dealMapValue(map, "empty", " d "));
		assertEquals("", ValueUtils.dealMapStringValue(map, "missing"));
	}
}
