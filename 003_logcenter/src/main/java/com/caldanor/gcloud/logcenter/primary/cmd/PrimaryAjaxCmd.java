/*
 * Handles Ajax requests that save or delete primary log modules through the module DAO obtained
 * from DaoFactory. Saving chooses insert or update by whether the submitted record carries an id,
 * and deleting takes a comma-separated id list.
 */
package com.caldanor.gcloud.logcenter.primary.cmd;

import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryItemDao;
import com.caldanor.gcloud.logcenter.primary.dao.IPrimaryModuleDao;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryItemDaoImpl;
import com.caldanor.gcloud.logcenter.primary.dao.impl.PrimaryModuleDaoImpl;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryModule;
import com.lc.gcloud.framework.util.GCloudUtil;

import org.apache.commons.lang.StringUtils;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.data.Record;
import org.loushang.next.web.cmd.BaseAjaxCommand;

/**
 * 初级日志模块维护命令
 */
public class PrimaryAjaxCmd extends BaseAjaxCommand {
    /* 初级日志项Dao接口 */
    IPrimaryItemDao primaryItemDao = (IPrimaryItemDao) DaoFactory.getDao(PrimaryItemDaoImpl.class);
    
    /* 初级日志模块Dao接口 */
    IPrimaryModuleDao primaryModuleDao = (IPrimaryModuleDao) DaoFactory.getDao(
            PrimaryModuleDaoImpl.class);
    
    /**
     * 保存日志模块
     */
    public void saveModule(){
        Record record = (Record) getParameter("record");
        PrimaryModule module = (PrimaryModule) record.toBean(PrimaryModule.class);
        // A null or empty id marks a new module: a fresh id from GCloudUtil is set first and the
        // insert result is returned. Otherwise the module is updated by its id, and the submitted
        // bean itself is returned.
        if(StringUtils.isEmpty(module.getId())){
            module.setId(GCloudUtil.getInstance().getNextSeqId(32));
            setReturn("result", primaryModuleDao.insert(module));
        } else {
            primaryModuleDao.update(module);
            setReturn("result", module);
        }
    }
    
    /**
     * 删除模块
     */
    public void removeModule() {
        String ids = (String) getParameter("ids");
        // A missing ids parameter throws. Each comma-separated id gets its own deleteById call, so
        // "a,b" gives two deletes.
        String[] idsArray = ids == null ? null : ids.split(",");
        if(idsArray == null){
            throw new RuntimeException("没有传递id");
        }
        for(int i=0; i<idsArray.length; i++){
            primaryModuleDao.deleteById(idsArray[i]);
        }
    }
}
