/*
 * Maps one row of SC_DICT_ITEM, the items of a dictionary, onto a bean. The key is the pair
 * dictCode plus itemCode, so an item code needs to be unique only within one dictionary.
 * parentCode names a parent item, and xh holds an integer sequence number.
 */
package com.caldanor.gcloud.sc.dictionary.data;

import java.io.Serializable;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.Rule;
import org.loushang.next.data.StatefulDatabean;

@Table(tableName = "SC_DICT_ITEM", keyFields = {"dictCode", "itemCode"})
public class DictItem extends StatefulDatabean implements Serializable {
    private static final long serialVersionUID = -7329658036273877679L;

    // Part of the composite key, yet it carries no @Rule, unlike itemCode and itemValue, so
    // validation does not require it.
    @Column(name = "DICT_CODE")
    private String dictCode;

    /**
     * 数据字典项编码
     */
    @Rule("require")
    @Column(name = "ITEM_CODE")
    private String itemCode;

    /**
     * 数据字典项值
     */
    @Rule("require")
    @Column(name = "ITEM_VALUE")
    private String itemValue;

    /**
     * 序号
     */
    @Column(name = "XH")
    private int xh = 0;

    /**
     * 上级节点
     */
    @Column(name = "PARENT_CODE")
    private String parentCode;

    /**
     * 数据字典项说明
     */
    @Column(name = "NOTE")
    private String note;

    /**
     * 数据字典项是否启用
     */
    @Column(name = "IN_USE")
    private String inUse;

    public String getInUse() {
        return inUse;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    // Primitive int, so an unset sequence number reads as 0 rather than null.
    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
