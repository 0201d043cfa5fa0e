/*
 * Records a new opinion template together with one member-auth row and one process-definition row,
 * writing each through a DAO obtained from ServiceFactory. insertOpinion is the entry point: it
 * reads the fields from a string map, inserts the template, then calls insertAuth and insertProc
 * with the same generated id. The shared instance is built lazily by getInstance, and its three
 * DAOs are looked up once at that point.
 */
package com.caldanor.gcloud.sc.opiniontemplate.client;

import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateAuthDao;
import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateDao;
import com.caldanor.gcloud.sc.opiniontemplate.dao.IOpinionTemplateProcDao;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplate;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateAuth;
import com.caldanor.gcloud.sc.opiniontemplate.data.OpinionTemplateProc;
import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.framework.util.GCloudUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OpinionTemplateUtil {

    private IOpinionTemplateDao opinionDao = (IOpinionTemplateDao) ServiceFactory.getService("OpinionTemplateService");

    private IOpinionTemplateAuthDao authDao = (IOpinionTemplateAuthDao) ServiceFactory.getService("OpinionTemplateAuthService");

    private IOpinionTemplateProcDao procDao = (IOpinionTemplateProcDao) ServiceFactory.getService("OpinionTemplateProcService");

    private static OpinionTemplateUtil opinionUtil = null;

    /**
     * Returns the cached instance, building it and doing its three DAO lookups on the first call.
     */
    public static OpinionTemplateUtil getInstance() {
        if (opinionUtil == null) {
            opinionUtil = new OpinionTemplateUtil();
        }
        return opinionUtil;
    }

    /**
     * 保存意见模板
     * @param opinionMap
     */
    public void insertOpinion(Map<String, String> opinionMap) {
        // One id, generated by GCloudUtil with argument 32, becomes the template key. It is then
        // passed to insertAuth and insertProc, which use it both as their own id and as
        // opinionTemplateId, so all three rows share a single key.
        String id = GCloudUtil.getInstance().getNextSeqId(32);
        // A key absent from the map yields null, which is stored unchanged in the corresponding
        // field.
        String opinion = opinionMap.get("opinion");
        String loginUserId = opinionMap.get("loginUserId");
        String loginUserName = opinionMap.get("loginUserName");
        String procDefUniqueId = opinionMap.get("procDefUniqueId");
        String procDefId = opinionMap.get("procDefId");
        String procDefName = opinionMap.get("procDefName");
        String businessType = opinionMap.get("businessType");
        // Creation time as text in yyyy-MM-dd HH:mm:ss form with a 24-hour clock, taken in the
        // JVM's default time zone.
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        OpinionTemplate opinionTemplate = new OpinionTemplate();
        opinionTemplate.setOpinionTemplateId(id);
        opinionTemplate.setOpinionTemplate(opinion);
        // The login user's id and name go into the creator-organ fields of the template.
        opinionTemplate.setCreaterOrganId(loginUserId);
        opinionTemplate.setCreaterOrganName(loginUserName);
        opinionTemplate.setCreateTime(dateTime);
        // All three public flags start as "0"; nothing in this class sets them to another value.
        opinionTemplate.setIsPublicMember("0");
        opinionTemplate.setIsPublicProcess("0");
        opinionTemplate.setIsPublic("0");
        opinionTemplate.setBusinessType(businessType);
        // The template row is inserted before its auth and proc rows, which point back to it
        // through opinionTemplateId.
        opinionDao.insert(opinionTemplate);

        insertAuth(id, loginUserId, loginUserName);
        insertProc(id, procDefId, procDefName, procDefUniqueId);
    }

    /**
     * 设置意见模板的操作人
     * @param id
     * @param loginUserId
     * @param loginUserName
     */
    public void insertAuth(String id, String loginUserId, String loginUserName) {
        // Public, so it can also be called on its own for an existing template id. The row copies
        // that id into both its id and its opinionTemplateId.
        OpinionTemplateAuth opinionAuth = new OpinionTemplateAuth();
        opinionAuth.setId(id);
        opinionAuth.setOpinionTemplateId(id);
        opinionAuth.setMemberId(loginUserId);
        opinionAuth.setMemberName(loginUserName);
        authDao.insert(opinionAuth);
    }

    /**
     * 新增流程定义关联表
     * @param id
     * @param procDefId
     * @param procDefName
     * @param procDefUniqueId
     */
    public void insertProc(String id, String procDefId, String procDefName, String procDefUniqueId) {
        // Like insertAuth, it writes the template id into both id and opinionTemplateId, and
        // stores the three process-definition values as given, including nulls.
        OpinionTemplateProc opinionProc = new OpinionTemplateProc();
        opinionProc.setId(id);
        opinionProc.setOpinionTemplateId(id);
        opinionProc.setProcDefId(procDefId);
        opinionProc.setProcDefName(procDefName);
        opinionProc.setProcDefUniqueId(procDefUniqueId);
        procDao.insert(opinionProc);
    }

}
