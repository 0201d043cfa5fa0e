/*
 * Stores one opinion through OpinionTemplateUtil.insertOpinion and reads back the rows it writes.
 * It reaches them through the services registered as OpinionTemplateService,
 * OpinionTemplateAuthService and OpinionTemplateProcService. The template row is found by its
 * exact text. Its generated id is then the key for looking up both the auth row and the proc row.
 */
package com.caldanor.gcloud.sc.opiniontemplate.client;

import static org.junit.Assert.assertEquals;

import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateAuthDao;
import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateDao;
import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateProcDao;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplate;
import com.caldanor.hsf.config.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

/**
 * OpinionTemplateUtil.insertOpinion stores the template, its auth row and its proc row.
 */
public class OpinionTemplateUtilTest {

    @SuppressWarnings("unchecked")
    @Test
    public void insertOpinionStoresTemplateAuthAndProc() {
        // The map carries the opinion text, the login user, the process definition and the
        // business type. procDefId and procDefName are sent but not checked.
        Map<String, String> opinion = new HashMap<String, String>();
        opinion.put("opinion", "agreed, opinion test 1");
        opinion.put("loginUserId", "U1");
        opinion.put("loginUserName", "User One");
        opinion.put("procDefId", "PD1");
        opinion.put("procDefName", "Process One");
        opinion.put("procDefUniqueId", "PDU1");
        opinion.put("businessType", "BT1");
        OpinionTemplateUtil.getInstance().insertOpinion(opinion);

        IOpinionTemplateDao templates = (IOpinionTemplateDao) ServiceFactory.getService("OpinionTemplateService");
        ParameterSet ps = new ParameterSet();
        ps.put("opinionTemplate@=", "agreed, opinion test 1");
        DataSet ds = templates.query(ps);
        assertEquals(1, ds.getCount());
        OpinionTemplate template = (OpinionTemplate) ds.getRecord(0).toBean(OpinionTemplate.class);
        // The creater organ id takes the login user id, the business type is copied, and isPublic
        // is set to 0.
        assertEquals("U1", template.getCreaterOrganId());
        assertEquals("BT1", template.getBusinessType());
        assertEquals("0", template.getIsPublic());
        String id = template.getOpinionTemplateId();
        // The auth row under the template id names the login user. The proc row under the same id
        // holds the process definition's unique id.
        assertEquals("User One", ((IOpinionTemplateAuthDao) ServiceFactory.getService("OpinionTemplateAuthService")).get(id).getMemberName());
        assertEquals("PDU1", ((IOpinionTemplateProcDao) ServiceFactory.getService("OpinionTemplateProcService")).get(id).getProcDefUniqueId());
    }
}
