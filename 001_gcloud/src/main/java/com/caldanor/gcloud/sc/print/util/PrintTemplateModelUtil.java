/*
 * Reads print template data through the IPrintDomain service, fetched anew from the SCA component
 * factory on every call. It converts template type rows for a model id into PrintTemplateType
 * beans and passes history and template lookups by id straight through. It also maps the day
 * strings "0" to "31" to Chinese numerals. Callers reach it through a lazily created shared
 * instance that holds no other state.
 */
package com.caldanor.gcloud.sc.print.util;

import com.caldanor.gcloud.sc.print.data.PrintHistory;
import com.caldanor.gcloud.sc.print.data.PrintTemplate;
import com.caldanor.gcloud.sc.print.data.PrintTemplateType;
import com.caldanor.gcloud.sc.print.domain.IPrintDomain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.loushang.next.data.DataSet;
import org.loushang.next.data.Record;
import org.loushang.sca.ScaComponentFactory;

/**
 * @Desc 模板打印业务，用于获取模板信息和历史记录
 */
public class PrintTemplateModelUtil {
    
    /**
     * Set on the first getInstance call and then reused by every caller.
     */
    private static PrintTemplateModelUtil printTemplateModelUtil = null;
    
    public static final String MODEL_ID_GIAP = "GIAP";
    
    /**
     * Synchronized so that concurrent first calls cannot each create their own instance.
     */
    public synchronized static PrintTemplateModelUtil getInstance() {
        if (printTemplateModelUtil == null) {
            printTemplateModelUtil = new PrintTemplateModelUtil();
        }
        return printTemplateModelUtil;
    }
    
    /**
     * 根据主表ID获取模板分类的类型
     * 
     * @return data中为PrintTemplateType类型的数据集合,用List接收
     */
    public List<PrintTemplateType> getModelTypeByModelId(String modelId) {
        List<PrintTemplateType> list = new ArrayList<PrintTemplateType>();
        // The service is looked up by interface and component name on each call rather than cached
        // in a field.
        IPrintDomain printDomain = (IPrintDomain) ScaComponentFactory.getService(IPrintDomain.class, "printDomain/printDomain");
        
        DataSet ds = printDomain.getTemplateTypeByModelId(modelId);
        
        // An empty DataSet gives an empty list, never null; rows keep the order the domain
        // returns.
        for (int i = 0; i < ds.getCount(); i++) {
            Record record = ds.getRecord(i);
            
            PrintTemplateType printTemplateModelType = new PrintTemplateType();
            printTemplateModelType.setId((String)record.get("ID"));
            printTemplateModelType.setModelId((String)record.get("MODEL_ID"));
            printTemplateModelType.setModelType((String)record.get("MODEL_TYPE"));
            
            // SEQ is set only when it is a BigDecimal or an Integer; a null or any other numeric
            // type leaves the bean's default sequence.
            Object seq = record.get("SEQ");
            // BigDecimal values are truncated by intValue, so a SEQ of 2.7 becomes 2.
            if (seq instanceof java.math.BigDecimal) {
                BigDecimal seqBig = (BigDecimal)record.get("SEQ");
                printTemplateModelType.setSeq(seqBig.intValue());
            }
            else if (seq instanceof Integer) {
                Integer seqInt = (Integer)record.get("SEQ");
                printTemplateModelType.setSeq(seqInt);
            }
            
            list.add(printTemplateModelType);
            
        }
        
        return list;
    }
    
    /**
     * 根据打印编号获取模板打印数据
     * 
     * @param historyId
     * @return
     */
    public PrintHistory getHistoryPrintInfoById(String historyId) {
        IPrintDomain printDomain = (IPrintDomain) ScaComponentFactory.getService(IPrintDomain.class, "printDomain/printDomain");
        return printDomain.queryHistoryById(historyId);
    }
    
    /**
     * Returns whatever the domain returns for the id, with no conversion or null check.
     */
    public PrintTemplate getPrintTemplateModelById(String id) {
        IPrintDomain printDomain = (IPrintDomain) ScaComponentFactory.getService(IPrintDomain.class, "printDomain/printDomain");
        return printDomain.getTemplateById(id);
    }
    /**
     * 根据传入的数字，进行中文大写转换，包括0-31日
     * @param number
     * @return
     */
	public String formatCNNumber(String number) {
		// An input outside the exact strings "0" to "31" returns this empty string.
		String upper="";
		// Matching is by exact string, so "05", " 5" or null all fall through to "", and "0" maps
		// to 〇 rather than 零.
		if ( "0".equals(number)) {
			upper ="〇";
		}else if ( "1".equals(number)) {
			upper ="一";
		}else if ( "2".equals(number)) {
			upper ="二";
		}else if ( "3".equals(number)) {
			upper ="三";
		}else if ( "4".equals(number)) {
			upper ="四";
		}else if ( "5".equals(number)) {
			upper ="五";
		}else if ( "6".equals(number)) {
			upper ="六";
		}else if ( "7".equals(number)) {
			upper ="七";
		}else if ( "8".equals(number)) {
			upper ="八";
		}else if ( "9".equals(number)) {
			upper ="九";
		}else if ( "10".equals(number)) {
			upper ="十";
		}else if ( "11".equals(number)) {
			upper ="十一";
		}else if ( "12".equals(number)) {
			upper ="十二";
		}else if ( "13".equals(number)) {
			upper ="十三";
		}else if ( "14".equals(number)) {
			upper ="十四";
		}else if ( "15".equals(number)) {
			upper ="十五";
		}else if ( "16".equals(number)) {
			upper ="十六";
		}else if ( "17".equals(number)) {
			upper ="十七";
		}else if ( "18".equals(number)) {
			upper ="十八";
		}else if ( "19".equals(number)) {
			upper ="十九";
		}else if ( "20".equals(number)) {
			upper ="二十";
		}else if ( "21".equals(number)) {
			upper ="二十一";
		}else if ( "22".equals(number)) {
			upper ="二十二";
		}else if ( "23".equals(number)) {
			upper ="二十三";
		}else if ( "24".equals(number)) {
			upper ="二十四";
		}else if ( "25".equals(number)) {
			upper ="二十五";
		}else if ( "26".equals(number)) {
			upper ="二十六";
		}else if ( "27".equals(number)) {
			upper ="二十七";
		}else if ( "28".equals(number)) {
			upper ="二十八";
		}else if ( "29".equals(number)) {
			upper ="二十九";
		}else if ( "30".equals(number)) {
			upper ="三十";
		}else if ( "31".equals(number)) {
			upper ="三十一";
		}
		// For example "24" returns 二十四 and "32" returns "".
		return upper;
	}
    
}
