/*
 * Turns the number strings "0" to "31" into written Chinese numerals by exact string matching.
 * getInstance hands out one lazily created shared instance.
 */
package com.caldanor.gcloud.printtemplate.office.poi;

/**
 * word 填充Map 工具类
 * 
 */
public class PrintBookMarkReplaceUtil {
	
	private static PrintBookMarkReplaceUtil printBookMarkReplaceUtil;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the class keeps no
	 * other field, so every caller shares one stateless object.
	 */
	public synchronized static PrintBookMarkReplaceUtil getInstance(){
		if(printBookMarkReplaceUtil == null){
			printBookMarkReplaceUtil = new PrintBookMarkReplaceUtil();
		}
		return printBookMarkReplaceUtil;
	}
    /**
     * 将"0"到"31"的数字字符串转为中文数字，其他输入返回空字符串。
     * 
     * @param number
     *            数字字符串
     * @return
     */
    public String formatCNNumber(String number) {
    	// The result stays "" when no branch matches. null, "00", " 5", "-1" and "32" all fall
    	// through, because each test is an exact equals called on the literal, so a null input
    	// raises no exception.
    	String upper = "";
		if("0".equals(number)){
			// Zero is written as 〇, not 零.
			upper ="〇";
		}else if("1".equals(number)){
			upper ="一";
		}else if("2".equals(number)){
			upper ="二";
		}else if("3".equals(number)){
			upper ="三";
		}else if("4".equals(number)){
			upper ="四";
		}else if("5".equals(number)){
			upper ="五";
		}else if("6".equals(number)){
			upper ="六";
		}else if("7".equals(number)){
			upper ="七";
		}else if("8".equals(number)){
			upper ="八";
		}else if("9".equals(number)){
			upper ="九";
		}else if("10".equals(number)){
			upper ="十";
		}else if("11".equals(number)){
			upper ="十一";
		}else if("12".equals(number)){
			upper ="十二";
		}else if("13".equals(number)){
			upper ="十三";
		}else if("14".equals(number)){
			upper ="十四";
		}else if("15".equals(number)){
			upper ="十五";
		}else if("16".equals(number)){
			upper ="十六";
		}else if("17".equals(number)){
			upper ="十七";
		}else if("18".equals(number)){
			upper ="十八";
		}else if("19".equals(number)){
			upper ="十九";
		}else if("20".equals(number)){
			upper ="二十";
		}else if("21".equals(number)){
			// From 21 to 29 the tens digit is followed by 十, so "23" gives "二十三". The
			// values 20, 30 and 31 keep 十.
			upper ="二十一";
		}else if("22".equals(number)){
			upper ="二十二";
		}else if("23".equals(number)){
			upper ="二十三";
		}else if("24".equals(number)){
			upper ="二十四";
		}else if("25".equals(number)){
			upper ="二十五";
		}else if("26".equals(number)){
			upper ="二十六";
		}else if("27".equals(number)){
			upper ="二十七";
		}else if("28".equals(number)){
			upper ="二十八";
		}else if("29".equals(number)){
			upper ="二十九";
		}else if("30".equals(number)){
			upper ="三十";
		}else if("31".equals(number)){
			upper ="三十一";
		}
        // For example, "7" gives "七", "30" gives "三十" and "07" gives "".
        return upper;
    }
}
