package com.caldanor.gcloud.logcenter.util;

import com.caldanor.gcloud.logcenter.primary.core.PrimaryManager;
import com.caldanor.gcloud.logcenter.primary.core.PrimaryQueryParameter;
import com.caldanor.gcloud.logcenter.primary.data.PrimaryItem;

import org.loushang.next.data.DataSet;

public class GCloudLogUtil {
    private String moduleCode = "";
    private PrimaryManager manager =null;
    private static GCloudLogUtil util;
    /**
     * Private and called only from getInstance, which builds a new instance, with its own
     * PrimaryManager initialized for the given code, whenever the code changes.
     */
    private GCloudLogUtil(String moduleCode){
        if(manager==null || !this.moduleCode.equals(moduleCode)){
            manager = new PrimaryManager();
            manager.init(moduleCode);
        }
        this.moduleCode = moduleCode;
    }
    public boolean append(PrimaryItem pi) {
        // Overwrites any module code already set on the item with this instance's code.
        pi.setModuleCode(moduleCode);
        return manager.append(pi);
    }

    public DataSet query(PrimaryQueryParameter qp){
        // Also overwrites any module code the caller set on the query parameters.
        qp.setModuleCode(moduleCode);
        return manager.query(qp);
    }

    /**
     * Synchronized so that concurrent calls share one instance. The instance held is handed out
     * while callers ask for its code; a call with another code replaces it with one built for that code.
     */
    public synchronized static GCloudLogUtil getInstance(String moduleCode){
        if(util==null || !util.moduleCode.equals(moduleCode)){
            util = new GCloudLogUtil(moduleCode);
        }
        return util;
    }
}
