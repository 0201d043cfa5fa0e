/*
 * Runs the same cases through both formatCNNumber methods: whole numbers 0 to 31 written without
 * padding become Chinese numerals, and anything else, null included, becomes "".
 */
package com.caldanor.gcloud.sc.print.util;

import static org.junit.Assert.assertEquals;

import com.caldanor.gcloud.printtemplate.office.poi.PrintBookMarkReplaceUtil;

import org.junit.Test;

public class FormatCNNumberTest {

	@Test
	public void bothCopiesConvertZeroToThirtyOneAndNothingElse() {
		// "05" and " 5" fail because of the leading zero and space, and 32 lies past the range.
		String[][] cases = {{"0", "〇"}, {"9", "九"}, {"10", "十"}, {"11", "十一"}, {"20", "二十"}, {"21", "二十一"},
				{"29", "二十九"}, {"30", "三十"}, {"31", "三十一"}, {"32", ""}, {"-1", ""}, {"05", ""}, {" 5", ""},
				{null, ""}};
		for (String[] c : cases) {
			// The input is the failure message, naming the case that broke.
			assertEquals(c[0], c[1], PrintBookMarkReplaceUtil.getInstance().formatCNNumber(c[0]));
			assertEquals(c[0], c[1], PrintTemplateModelUtil.getInstance().formatCNNumber(c[0]));
		}
	}
}
