/*
 * Bean for one LOG_PRIMARY_MODULE row, linking a module code and name to the data source that
 * names the table its log items go to. PrimaryLogDomain.saveModule inserts it when id is empty and
 * updates it otherwise.
 */
package com.caldanor.gcloud.logcenter.primary.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.StatefulDatabean;

/**
 * 初级日志模块：模块编码对应的日志数据源（日志表）
 */
@Table(tableName = "LOG_PRIMARY_MODULE", keyFields = { "id" })
public class PrimaryModule extends StatefulDatabean {
    private static final long serialVersionUID = 1L;

    // 模块ID
    @Column(name = "ID")
    private String id;

    // 模块编码
    @Column(name = "MODULE_CODE")
    private String moduleCode;

    // 模块名称
    @Column(name = "MODULE_NAME")
    private String moduleName;

    // 数据源名称，即日志写入的表
    @Column(name = "DATA_SOURCE")
    private String dataSource;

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

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getDataSource() {
        return dataSource;
    }

    // PrimaryItemDaoImpl.logTable accepts a table name only if some module holds it here and it
    // consists of word characters only.
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
