/*
 * Handles Ajax requests that report how many logs a given day would transfer and that run the
 * transfer. Both are delegated to the primary log domain service from ScaComponentFactory. The
 * date is parsed as yyyy-MM-dd and the count as an int. A missing value or a parse failure leaves
 * the default result, 0 or false, and parse errors are logged.
 */
package com.caldanor.gcloud.logcenter.primary.cmd;

import com.caldanor.gcloud.logcenter.primary.domain.IPrimaryLogDomain;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.loushang.next.web.cmd.BaseAjaxCommand;
import org.loushang.sca.ScaComponentFactory;

/**
 * 日志中心转存命令
 */
public class PrimaryTransferCmd extends BaseAjaxCommand {
	private static Log log = LogFactory.getLog(PrimaryTransferCmd.class);
	
	/** 日期格式化对象 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/** 初级日志领域对象 */
    IPrimaryLogDomain logDomain = (IPrimaryLogDomain) ScaComponentFactory.getService(IPrimaryLogDomain.class, "primaryLogDomain/primaryLogDomain");
    
    /**
     * 获取指定日期转存日志数量
     * 请求参数 transferDate：转存日期（格式： yyyy-MM-dd）
     * 返回值 transferCount：需转存的日志数量
     */
    public void getTransferCount(){
    	int transferCount = 0;
    	String transferDateStr = (String) getParameter("transferDate");
    	String dataSourceName = (String) getParameter("dataSource");
    	// Date and data source are both required. Otherwise the domain is never called and
    	// transferCount stays 0.
    	if(StringUtils.isNotEmpty(transferDateStr) &&
    			StringUtils.isNotEmpty(dataSourceName)){
    		
    		try {
    			Date transferDate = parseDateString(transferDateStr);
    			transferCount = logDomain.transferCount(dataSourceName, transferDate);
    		} catch (ParseException e) {
    			log.error(new StringBuilder("日志中心查询转存日志数量出错。转存日期解析失败：")
    					.append(transferDateStr).toString(), e);
    		}
    		
    	}
    	// Set on every path, so callers receive 0 when input was missing or unparsable.
    	setReturn("transferCount", transferCount);
    }
    
    /**
     * 日志指定数量、指定日期转存
     * 请求参数 dataSource：转存日志数据源名称
     * 请求参数 transferDate：转存日期（格式： yyyy-MM-dd）
     * 请求参数 transferCount：转存日志数量
     */
    public void transfer(){
    	boolean transferResult = false;
    	String transferDateStr = (String) getParameter("transferDate");
    	String transferCountStr =  (String) getParameter("transferCount");
    	String dataSourceName = (String) getParameter("dataSource");
    	if(StringUtils.isNotEmpty(transferDateStr) &&
    			StringUtils.isNotEmpty(transferCountStr) &&
    			StringUtils.isNotEmpty(dataSourceName)){
    		// A count such as "abc" throws NumberFormatException, caught below, so transferResult
    		// stays false and no transfer runs.
    		try {
    			Date transferDate = parseDateString(transferDateStr);
    			int transferCount = Integer.parseInt(transferCountStr);
				transferResult = logDomain.transfer(dataSourceName, transferCount, transferDate);
			} catch (ParseException e) {
				log.error(new StringBuilder("日志中心转存日志信息出现错误。转存日期解析失败：")
    					.append(transferDateStr).toString(), e);
			} catch (NumberFormatException e) {
				log.error(new StringBuilder("日志中心转换转存数量出现错误。转存数量解析失败：")
    					.append(transferCountStr).toString(), e);
			}
    	}
    	setReturn("transferResult", transferResult);
    }
    
    /**
     * 解析日期字符串 为 Date对象
     * @param dateStr 日期字符串，格式 yyyy-MM-dd
     * @return 解析成功后的Date对象
     * @throws ParseException 转换异常
     */
    private Date parseDateString(String dateStr) throws ParseException{
    	// SimpleDateFormat is lenient by default, so a month of 13 rolls into the next year
    	// instead of raising ParseException. Text after a valid date is ignored.
    	return sdf.parse(dateStr);
    }
}
