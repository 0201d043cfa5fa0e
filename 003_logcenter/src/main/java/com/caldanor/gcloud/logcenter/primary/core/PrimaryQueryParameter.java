package com.caldanor.gcloud.logcenter.primary.core;

import com.caldanor.gcloud.logcenter.core.IQueryParameter;

import java.util.Date;
import java.util.Map;

import org.loushang.next.data.ParameterSet;

/**
 * 初级日志查询条件
 * 
 */
public class PrimaryQueryParameter extends ParameterSet implements IQueryParameter {
    /** 序列化ID */
    private static final long serialVersionUID = -2267333873907082792L;
    
    /**
     * 模块编码
     */
    public static final String MODULE_CODE = "MODULE_CODE@=";
    /**
     * 日志类型
     */
    public static final String LOG_TYPE = "LOG_TYPE@=";
    /**
     * 日志流水号
     */
    public static final String SERIAL_NO = "SERIAL_NO@=";
    /**
     * 日志内容
     */
    public static final String CONTENT = "CONTENT@LIKE";
    /**
     * 日志状态
     */
    public static final String STATE = "STATE@=";
    /**
     * 开始时间
     */
    public static final String START_TIME = "LOG_TIME@>";
    /**
     * 结束时间
     */
    public static final String END_TIME = "LOG_TIME@<";
    /**
     * 应用编码
     */
    public static final String APP_CODE = "APP_CODE@=";
    /**
     * 操作的机构ID
     */
    public static final String ORGAN_ID = "ORGAN_ID@=";
    
    /**
     * 获得模块编码字段
     * @return 模块编码
     */
    public String getModuleCode(){
        return getStringValue(MODULE_CODE);
    }
    
    /**
     * 设置模块编码字段
     * @param moduleCode 模块编码
     */
    public void setModuleCode(String moduleCode){
        // Each key holds a column and an operator after '@', such as MODULE_CODE@= or
        // CONTENT@LIKE. A setter overwrites any earlier value under the same key.
        put(MODULE_CODE, moduleCode);
    }
    
    /**
     * 获得日志类型字段
     * @return 日志类型
     */
    public String getLogType(){
        return getStringValue(LOG_TYPE);
    }
    
    /**
     * 设置日志类型字段
     * @param logType 日志类型
     */
    public void setLogType(String logType){
        put(LOG_TYPE, logType);
    }
    
    /**
     * 获得流水号字段
     * @return 流水号
     */
    public String getSerialNo(){
        return getStringValue(SERIAL_NO);
    }
    
    /**
     * 设置流水号字段
     * @param serialNo 流水号
     */
    public void setSerialNo(String serialNo){
        put(SERIAL_NO, serialNo);
    }
    
    /**
     * 获得日志内容字段
     * @return 日志内容
     */
    public String getContent(){
        return getStringValue(CONTENT);
    }
    
    /**
     * 设置日志内容字段
     * @param content 日志内容
     */
    public void setContent(String content){
        put(CONTENT, content);
    }
    
    /**
     * 获得日志状态字段
     * @return 日志状态
     */
    public String getState(){
        return getStringValue(STATE);
    }
    
    /**
     * 设置日志状态字段
     * @param state 日志状态
     */
    public void setState(String state){
        put(STATE, state);
    }
    
    /**
     * 获得开始时间字段
     * @return 开始时间
     */
    public Date getStartTime(){
        return getDateValue(START_TIME);
    }
    
    /**
     * 设置开始时间字段
     * @param startTime 开始时间
     */
    public void setStartTime(Date startTime){
        // START_TIME and END_TIME are both conditions on LOG_TIME, one with '>' and one with '<'.
        // A range therefore needs both setters.
        put(START_TIME, startTime);
    }
    
    /**
     * 获得结束时间字段
     * @return 结束时间
     */
    public Date getEndTime(){
        return getDateValue(END_TIME);
    }
    
    /**
     * 设置结束时间字段
     * @param endTime 结束时间
     */
    public void setEndTime(Date endTime){
        put(END_TIME, endTime);
    }
    
    /**
     * 获得应用编码字段
     * @return 应用编码
     */
    public String getAppCode(){
        return getStringValue(APP_CODE);
    }
    
    /**
     * 设置应用编码字段
     * @param appCode 应用编码
     */
    public void setAppCode(String appCode){
        put(APP_CODE, appCode);
    }
    
    /**
     * 获得机构ID字段
     * @return 机构ID
     */
    public String getOrganId(){
        return getStringValue(ORGAN_ID);
    }
    
    /**
     * 设置机构ID字段
     * @param organId 机构ID
     */
    public void setOrganId(String organId){
        put(ORGAN_ID, organId);
    }
    
    /**
     * 获得字符串值
     * @param key 参数集合键值 
     * @return 参数值
     */
    private String getStringValue(String key){
        // An absent key gives an empty string, never null, so every string getter returns non-null
        // and callers test for emptiness instead.
        Object object = get(key);
        return object == null ? "" : object.toString();
    }
    
    /**
     * 获得时间字段
     * @param key 字段编码
     * @return 字段值
     */
    private Date getDateValue(String key){
        Object object = get(key);
        // Only a stored Date instance is returned. A value kept as text, for example straight from
        // a request, yields null rather than being parsed.
        return object == null || !(object instanceof Date) ? null : (Date)object;
    }
    
    /**
     * 参数集合对象转化为查询条件
     * @param pSet 参数集合
     * @return 查询条件
     */
    public static PrimaryQueryParameter from(ParameterSet pSet){
        // Every entry is copied as it is, including keys that match none of the constants. No key
        // or value is translated, so request keys reach the query in their raw form. The source
        // set itself is left unchanged.
        PrimaryQueryParameter pqp = new PrimaryQueryParameter();
        for(Object obj : pSet.entrySet()){
            Map.Entry entry = (Map.Entry) obj;
            pqp.put(entry.getKey(), entry.getValue());
        }
        return pqp;
    }
}
