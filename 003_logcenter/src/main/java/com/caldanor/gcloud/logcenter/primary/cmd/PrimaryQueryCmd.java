/*
 * Serves queries for current log items, historical log items and modules, each returning a DataSet
 * from the matching DAO. For the two item queries, the request's dataSource entry selects the data
 * source the DAO reads. That entry is stripped before the remaining parameters become a
 * PrimaryQueryParameter. Module queries pass the parameter set through unchanged.
 */
package com.caldanor.gcloud.logcenter.primary.cmd;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemDao;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemHistoryDao;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryModuleDao;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryItemDaoImpl;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryItemHistoryDaoImpl;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryModuleDaoImpl;

import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.web.cmd.BaseQueryCommand;

/**
 * 初级日志中心查询命令
 */
public class PrimaryQueryCmd extends BaseQueryCommand{
    /* 初级日志项Dao接口 */
    IPrimaryItemDao primaryItemDao = (IPrimaryItemDao) DaoFactory.getDao(PrimaryItemDaoImpl.class);
    
    /* 初级日志项历史表Dao接口 */
    IPrimaryItemHistoryDao primaryItemHistoryDao = (IPrimaryItemHistoryDao) DaoFactory.getDao(PrimaryItemHistoryDaoImpl.class);
    
    /* 初级日志模块Dao接口 */
    IPrimaryModuleDao primaryModuleDao = (IPrimaryModuleDao) DaoFactory.getDao(PrimaryModuleDaoImpl.class);
    
    /**
     * 根据前端传入的日志查询条件参数集合对象调用日志项查询dao方法，
     * 得到日志信息的dataSet对象，返回前端
     * @return 日志信息的dataSet对象
     */
    public DataSet queryLogItem(){
        ParameterSet parameterSet = getParameterSet();
        String dataSourceName = (String) parameterSet.get("dataSource");
        // Removing the key keeps dataSource out of the conditions built by from, which copies
        // every remaining entry. It has to be read before this line, since the value is gone
        // afterwards.
        parameterSet.remove("dataSource");
        return primaryItemDao.queryLogger(PrimaryQueryParameter.from(parameterSet), dataSourceName);
    }
    
    /**
     * 根据前端传入的日志查询条件参数集合对象调用历史日志项查询dao方法，
     * 得到日志信息的dataSet对象，返回前端
     * @return 日志信息的dataSet对象
     */
    public DataSet queryLogItemHistory(){
        ParameterSet parameterSet = getParameterSet();
        String dataSourceName = (String) parameterSet.get("dataSource");
        // Same steps as queryLogItem, but against the history DAO.
        parameterSet.remove("dataSource");
        return primaryItemHistoryDao.queryHistoryLogger(PrimaryQueryParameter.from(parameterSet), dataSourceName);
    }
    
    /**
     * 查询日志模块
     */
    public DataSet queryLogModule(){
        ParameterSet parameterSet = getParameterSet();
        
        // No dataSource split here: the whole parameter set goes to the module DAO.
        return primaryModuleDao.query(parameterSet);
    }
}
