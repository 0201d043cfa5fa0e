/*
 * DAO for OpinionTemplate records. Beyond BaseCURD, it deletes in bulk by ids, saves a whole list
 * at once, and runs DataSet queries driven by a ParameterSet or by a template id.
 */
package com.caldanor.gcloud.sc.opiniontemplate.client;

import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplate;

import java.util.List;

import org.loushang.next.dao.BaseCURD;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

public interface IOpinionTemplateDao extends BaseCURD<OpinionTemplate> {

    public void batchDelete(String[] ids);

    public void save(List<OpinionTemplate> opinionTemplateLs);
    
    public DataSet queryData(ParameterSet parameterSet);
    
    public DataSet queryByOpinionTemplateId(String id);
    
    public DataSet queryByMemnerIdAndProcDefUniqueId(ParameterSet parameterSet);
    
    public DataSet queryPersonOpinion(ParameterSet parameterSet);
}
