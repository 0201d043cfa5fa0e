/*
 * Bean for one log entry, mapped by @Column to the log table columns, with id as key field.
 * PrimaryItemDaoImpl fills id and logTime when they are empty before insert, and getLocalMsg joins
 * the fields into one line for local output.
 */
package com.caldanor.gcloud.logcenter.primary.data;

import java.util.Date;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 初级日志项，其字段即 PrimaryQueryParameter 的查询条件
 */
@Table(tableName = "LOG_PRIMARY_ITEM", keyFields = { "id" })
public class PrimaryItem extends StatefulDatabean {
    private static final long serialVersionUID = 1L;

    // 日志ID
    @Column(name = "ID")
    private String id;

    // 模块编码
    @Column(name = "MODULE_CODE")
    private String moduleCode;

    // 日志类型
    @Column(name = "LOG_TYPE")
    private String logType;

    // 日志流水号
    @Column(name = "SERIAL_NO")
    private String serialNo;

    // 日志内容
    @Column(name = "CONTENT")
    private String content;

    // 日志状态
    @Column(name = "STATE")
    private String state;

    // 日志时间
    @Column(name = "LOG_TIME")
    private Date logTime;

    // 应用编码
    @Column(name = "APP_CODE")
    private String appCode;

    // 操作的机构ID
    @Column(name = "ORGAN_ID")
    private String organId;

    /**
     * 本地输出的日志信息
     */
    public String getLocalMsg() {
        // With module ORD, type INFO, serial 42, state OK, app APP, organ O1 and content done the
        // result is "[ORD] INFO 42 OK APP O1: done"; an unset field is written as null by string
        // concatenation, and id and logTime are left out.
        return "[" + moduleCode + "] " + logType + " " + serialNo + " " + state + " " + appCode + " "
                + organId + ": " + content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getLogTime() {
        return logTime;
    }

    // Log time is the column that transferCount, deleteLogger and the history transfer compare
    // with the cut-off date.
    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }
}
