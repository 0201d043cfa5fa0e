/*
 * Maps one row of the SC_DICT table onto a bean through the loushang annotations, with dictCode as
 * the only key field. Every field is a String holding a column value, including setTime, so no
 * date parsing happens in this class.
 */
package com.caldanor.gcloud.sc.dictionary.data;

import java.io.Serializable;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.Rule;
import org.loushang.next.data.StatefulDatabean;

@Table(tableName = "SC_DICT", keyFields = "dictCode")
public class Dict extends StatefulDatabean implements Serializable {
    private static final long serialVersionUID = 2129777231519061446L;

    /**
     * Required and checked by the length{32} rule. Because it is also the sole key field, two
     * dictionaries with the same code map to the same row.
     */
    @Rule("require|length{32}")
    @Column(name = "DICT_CODE")
    private String dictCode;

    /**
     * Required and checked by length{60}. It is the only other field with a validation rule, so
     * the remaining fields may be left null.
     */
    @Rule("require|length{60}")
    @Column(name = "DICT_NAME")
    private String dictName;

    @Column(name = "SET_MAN")
    private String setMan;

    @Column(name = "SET_TIME")
    private String setTime;

    @Column(name = "NOTE")
    private String note;

    @Column(name = "IN_USE")
    private String inUse;

    @Column(name = "APP_CODE")
    private String appCode;

    @Column(name = "APP_NAME")
    private String appName;

    public String getInUse() {
        return inUse;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public String getSetMan() {
        return setMan;
    }

    public void setSetMan(String setMan) {
        this.setMan = setMan;
    }

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String toString() {
        // Builds the text in the order dictCode, dictName, inUse, appCode, note, setMan, setTime.
        // appName does not appear in the output.
        return new StringBuilder("Dict [dictCode=").append(dictCode).append(", dictName=").append(dictName).append(", inUse=").append(inUse)
            .append(", appCode=").append(appCode).append(", note=").append(note).append(", setMan=").append(setMan).append(", setTime=")
            .append(setTime).append("]").toString();
    }

}
