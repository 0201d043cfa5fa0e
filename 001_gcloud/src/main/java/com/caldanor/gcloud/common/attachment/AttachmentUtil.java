/*
 * Keeps file attachments in a content-store Document that is found by a business id (the process
 * object id) and a category, with each file tagged by an attachment class string such as the
 * constants below. Most public methods reject blank arguments with NullPointerException and then
 * delegate. Reads go through getAttachmentsByBusinessIdAndAttachmentClass. Writes go through
 * saveSingleAttachmentFile, which keeps at most one file per class by adding or replacing, or
 * through saveAttachmentFile, which always appends. Copies go through the static copyDocument and
 * copyDocumentByIds. Store failures (CMException) come back as RuntimeException, and once a write
 * reaches the store step the caller's InputStream is closed.
 */
package com.caldanor.gcloud.common.attachment;

import com.caldanor.api.rc.IRCOpenService;
import com.caldanor.gcloud.bsp.BspUtil;
import com.caldanor.hsf.config.ServiceFactory;
import com.lc.gcloud.framework.util.GCloudConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axis.utils.StringUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.loushang.cms.core.component.document.api.DocFactory;
import org.loushang.cms.core.component.document.api.Document;
import org.loushang.cms.core.component.document.api.FileElement;
import org.loushang.cms.core.component.document.api.FileFactory;
import org.loushang.cms.exception.CMException;
import org.loushang.next.core.BusinessException;

/**
 * Instance methods read no fields other than the static logger, so the singleton carries no state
 * from one call to the next.
 */
public class AttachmentUtil {

    private static Log log =LogFactory.getLog(AttachmentUtil.class);
    
    /**
     * Attachment class strings. Saves pass one to FileFactory.createFileElement and reads pass one
     * to getFileElementByBizClass, so a reader finds a file only when it uses the same string the
     * writer used. ATTACHMENT_DOCUMENT also serves as the category in saveDocument and
     * getDocumentByBusinessId.
     */
    public static final String ATTACHMENT_DEFAULT ="default";
    public static final String ATTACHMENT_EDOC ="edoc";
    public static final String ATTACHMENT_EDOC_CLBAK ="edoc_clear_bak";
    public static final String ATTACHMENT_EDOC_PDF = "edoc_pdf";
    public static final String ATTACHMENT_EDOC_SWF = "edoc_swf";
    public static final String ATTACHMENT_EDOC_CEB = "edoc_ceb";
    
    public static final String ATTACHMENT_EDOC_REPLACE_BAK ="edoc_replace_bak";
    public static final String ATTACHMENT_EDOC_BASE64 ="edocBase64";
    /**
     * Writers and readers of the next three constants pair by constant, not by method name.
     * GW_ENCODE is written by saveEdocShushengEncode and read by
     * getEdocShushengEncodeByBusinessId. GD_ENCODE is written by saveEdocShushengDecode and read
     * by getEdocShushengDecodeByBusinessId. GD_DECODE is written by saveEdocShushengGdDecode and
     * read by getEdocShushengDecode.
     */
    public static final String ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE ="edocShushengEncode";
    public static final String ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE ="edocShushengDecode";
    public static final String ATTACHMENT_EDOC_SHUSHENG_GD_DECODE ="edocShushengGd";
    public static final String ATTACHMENT_DOCUMENT ="document";
    public static final String ATTACHMENT_SSCALL_PDF ="sscall_pdf";
    public static final String ATTACHMENT_COMMONCALL_PDF ="commoncall_pdf";
    public static final String ATTACHMENT_NEWSCOLL ="newscoll";
    public static final String CLIENT_WORD_TEMP_DIR = "c:/OAWordTemp/";
    public static final String GOV_INFO = "govInfo";  
    public static final String GOV_ATT = "govAtt";  
    /**
     * edoc_red_form is written by saveEdocRedProof and read by getEdocRedFormByBusinessId. The
     * separate class pdf_red_form on the next line is the one saveEdocRedProofPDF writes.
     */
    public static final String ATTACHMENT_EDOC_RED_FORM = "edoc_red_form";
    public static final String ATTACHMENT_PDF_RED_FORM = "pdf_red_form";
    public static final String ATTACHMENT_COMMON_CALL = "commoncall";
    public static final String ATTACHMENT_COMMON_CALL_REPLYATTACHMENT = "commoncall_replyattachment";
    public static final String ATTACHMENT_EDOC_BACKUP = "edoc_backup";
    
    /**
     * These are two distinct classes. edoc_printtemplate collects the files that savePrintedDoc
     * appends. print_template holds the single local template that savePrintTtemplate writes and
     * getPrintTemplateByBusinessId reads.
     */
    public static final String ATTACHMENT_EDOC_PRINTTEMPLATE = "edoc_printtemplate";
    public static final String ATTACHMENT_PRINT_TEMPLATE = "print_template";

    public static final String ATTACHMENT_EDOC_COLLECTION_WORD = "edoc_collection_word";
    
    public static final String ATTACHMENT_EDOC_COLLECTION_PDF = "edoc_collection_pdf";
    
    public static final String ATTACHMENT_EDOC_COLLECTION_SWF = "edoc_collection_swf";
    
    public static final String ATTACHMENT_EDOC_COLLECTION_CEB = "edoc_collection_ceb";

    /**
     * Holder-class idiom: the JVM initialises SingletonHolder, and so creates the instance, on the
     * first getInstance call. Class initialisation runs once, so no locking is needed.
     */
    static class SingletonHolder {
        static AttachmentUtil instance = new AttachmentUtil();
    }

    /**
     * Private, so getInstance is the only way to get an instance; the static copy methods need
     * none at all.
     */
    private AttachmentUtil() {
    }

    public static AttachmentUtil getInstance() {
        return SingletonHolder.instance;
    }
	
    /**
     * Returns every file of the document whatever its class. When no document exists for the pair
     * it returns null, unlike the class-filtered read, which returns an empty list. A store
     * failure is logged at error level and rethrown as RuntimeException wrapping the CMException.
     */
    public List getAllAttachmentsByBusinessId(String businessId, String category) {
        // trim makes a whitespace-only id such as two spaces count as blank. NullPointerException
        // is thrown for blank input as well as for null, a convention the checks keep throughout
        // the class.
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        Document doc = null;
        try {
            // The process object id comes first and the category second; every DocFactory lookup
            // in the class uses this order.
            doc = DocFactory.getDocumentByProcessObjID(businessId, category);
        } catch (CMException e) {
            if(log.isErrorEnabled()) {
                log.error(e.getMessage());
            }
            throw new RuntimeException(e);
        }
        // Callers of this method must test for null; the other readers hand back an empty list in
        // this case.
        if(doc ==null){
            return null;
        }
        return doc.getFileElements();
    }

    /**
     * Counts files through getAttachmentsListByDateIdAndBizClass. bizClassConstants is the
     * document category and bizClass is the attachment class, and a null list counts as 0.
     */
    public int getAttachmentsNumByDateIdAndBizClass(String formDataId, String bizClass, String bizClassConstants) {
        List files = null;
        int fileCount = 0;
        files = this.getAttachmentsListByDateIdAndBizClass(formDataId, bizClass, bizClassConstants);
        if (files != null) {
            fileCount = files.size();
        }
        return fileCount;
    }

    /**
     * Performs no argument checks. The list starts as an empty ArrayList, so a missing document
     * gives size 0 instead of null. When the document exists, the store's own list for the class
     * replaces it.
     */
    public List getAttachmentsListByDateIdAndBizClass(String formDataId, String bizClass, String bizClassConstants) {
        List files = new ArrayList();
        Document doc = null;

        doc = DocFactory.getDocumentByProcessObjID(formDataId, bizClassConstants);

        if (doc != null) {
            files = doc.getFileElementByBizClass(bizClass);
        }

        return files;
    }

    /**
     * Central read used by most getters, the has* checks and the single-file save. All three
     * arguments must be non-blank. A missing document gives Collections.EMPTY_LIST, which is
     * immutable, so callers must not add to the result; otherwise the store's list filtered by
     * class is returned.
     */
    public List getAttachmentsByBusinessIdAndAttachmentClass(String businessId, String category, String attachmentClass) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }

        // The class check is what makes every single-file getter below reject a blank class, since
        // they pass their class straight through to here.
        if (attachmentClass == null || attachmentClass.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("附件类别不能为空！");
            }
            throw new NullPointerException("附件类别不能为空！");
        }
        Document doc = null;
        try {
            doc = DocFactory.getDocumentByProcessObjID(businessId, category);
        } catch (CMException e) {
            if(log.isErrorEnabled()) {
                log.error("获取document失败,"+e.getMessage());
            }
            // The CMException stays attached as the cause, so the store's own stack trace is kept
            // under the generic message.
            throw new RuntimeException("获取document失败！",e);
        }
        if(doc == null) {
        	return Collections.EMPTY_LIST;
        }
        return doc.getFileElementByBizClass(attachmentClass);
    }

    /**
     * Reads the multi-file default class, which saveDefaultAttachmentFile appends to and
     * saveDefaultSingleAttachmentFile replaces in.
     */
    public List getDefaultAttachmentsByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        return getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_DEFAULT);
    }
	
    /**
     * Single-file read of class edoc. No file gives null, one file gives that element, and more
     * files throw RuntimeException with the count in its message; for example, two edoc files give
     * a message containing 2. The single getters below repeat this three-way rule, each with its
     * own class.
     */
    public FileElement getEdocByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Uses the same single-file rule with a class the caller chooses. A blank bizclass is rejected
     * inside getAttachmentsByBusinessIdAndAttachmentClass with NullPointerException. Pairs with
     * saveEdocCollection, which writes under the same class argument.
     */
    public FileElement getEdocCollectionByBusinessId(String businessId, String category, String bizclass) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, bizclass);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
	
    /**
     * Reads edoc_red_form, the class saveEdocRedProof writes. When there is more than one file,
     * the count is logged at debug level before the RuntimeException.
     */
    public FileElement getEdocRedFormByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_RED_FORM);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Reads edoc_pdf, written by saveEdocPDF. hasEdocPDF wraps this method and so also throws when
     * there are duplicates.
     */
    public FileElement getEdocPDFByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_PDF);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Reads edoc_ceb under the single-file rule; hasEdocCEB is built on it.
     */
    public FileElement getEdocCEBByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_CEB);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
	
    /**
     * Generic single-file read for any class. getFileName and getFileUUID go through it, so they
     * also throw when the class holds two or more files.
     */
    public FileElement getAttachmentsByBusinessIdCategoryAndAttachmentClass(String businessId, String category,
            String attachementClass) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, attachementClass);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (list.size() == 1) {
                return (FileElement) list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
            }
        }
    }
    
    /**
     * Unlike the single getters, several files are allowed here. The list is scanned in order and
     * the first element whose file ID equals fileId is returned, or null when none matches. A null
     * fileId never matches, because equals is called on the stored ID with fileId as the argument.
     */
    public FileElement getAttachmentsByBusinessIdCategoryAndAttachmentClassAndFileId(String businessId, String category,
            String attachementClass, String fileId) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, attachementClass);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
        	for(int i = 0 ; i < list.size(); i ++){
        		FileElement fe = (FileElement) list.get(i);
        		if(fe.getFileID().equals(fileId)){
        			return fe;
        		}
        	}
        	
        }
		return null;
    }
	
    /**
     * Reads sscall_pdf, the class saveSsCallPDF writes under the single-file rule.
     */
    public FileElement getSscallPDFByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_SSCALL_PDF);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Reads commoncall_pdf, written by saveCommonCallPDF. Unlike most getters it throws without
     * debug logging first.
     */
    public FileElement getCommoncallPDFByBusinessId(String businessId, String category){
        if (businessId == null || businessId.trim().equals("")) {
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_COMMONCALL_PDF);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Reads edoc_swf, written by saveEdocSWF; hasEdocSWF is built on this method.
     */
    public FileElement getEdocSWFByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_SWF);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
	
    /**
     * Reads newscoll, the class saveNewsCollAttachmentFile keeps to one file.
     */
    public FileElement getNewsContentByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_NEWSCOLL);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Reads print_template, which savePrintTtemplate fills when the configured template store is
     * empty or local.
     */
    public FileElement getPrintTemplateByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_PRINT_TEMPLATE);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Reads govInfo, the class saveGovInfoSingleAttachmentFile keeps to one file.
     */
    public FileElement getGovInfoContentByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, GOV_INFO);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (list.size() == 1) {
                return (FileElement) list.get(0);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("目前有" + list.size() + "个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
            }
        }
    }
    
    /**
     * Reads edocBase64, written by saveEdocBase64, the only save that asks for encryption on a new
     * document.
     */
    public FileElement getEdocBase64ByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_BASE64);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (list.size() == 1) {
                return (FileElement) list.get(0);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("目前有" + list.size() + "个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
            }
        }
    }
    
    
    /**
     * Reads ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE, the class saveEdocShushengEncode writes and
     * copyEdocShushengEncode copies.
     */
    public FileElement getEdocShushengEncodeByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (list.size() == 1) {
                return (FileElement) list.get(0);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("目前有" + list.size() + "个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
            }
        }
    }
    
    /**
     * Reads ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE, the class saveEdocShushengDecode writes and
     * copyEdocShushengDecode copies.
     */
    public FileElement getEdocShushengDecodeByBusinessId(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (list.size() == 1) {
                return (FileElement) list.get(0);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("目前有" + list.size() + "个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
            }
        }
    }
    
    /**
     * Reads ATTACHMENT_EDOC_SHUSHENG_GD_DECODE, the class saveEdocShushengGdDecode writes.
     */
    public FileElement getEdocShushengDecode(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, ATTACHMENT_EDOC_SHUSHENG_GD_DECODE);
        int LEN = 0;
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (list.size() == 1) {
                return (FileElement) list.get(0);
            } else {
                if (log.isDebugEnabled()) {
                    log.debug("目前有" + list.size() + "个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
            }
        }
    }
    /**
     * Stores a file under a class that holds at most one file. Each call creates the document if
     * needed and adds the file when the class is empty. When the class already has exactly one
     * file, it replaces that file's content and keeps its file ID; with more than one it throws a
     * RuntimeException that names the count. The stream is always closed, so callers must not
     * reuse it.
     */
    private String saveSingleAttachmentFile(String biz, 
            String bizclass,
            String businessId,
            String fileName,
            String fileType, 
            long fileSize,
            InputStream in,
            boolean encryptFlag) {
        Document doc = null;
        FileElement fileElement = null;
        try {
            doc = DocFactory.getDocumentByProcessObjID(businessId, biz);
            // With no document yet, the document is created from metadata and the file is added
            // straight away, skipping the class lookup. ENCRYPTION_ALG is set only in this branch,
            // so encryptFlag has no effect once a document exists for this business id and biz.
            if (doc == null) {
                Map meta = new HashMap();
                meta.put("BIZ_CLASS", biz);
                meta.put("PROCESS_OBJ_ID", businessId);
                if(encryptFlag){
                    meta.put("ENCRYPTION_ALG", "default");
                }
                doc = DocFactory.createDocument(meta);
                fileElement = FileFactory.createFileElement(fileName,  fileType,  bizclass, fileSize, in);
                fileElement = doc.add(fileElement, true);
            } else {
                // This lookup fetches the document a second time through the shared reader. The
                // shared reader returns an empty list rather than null when the class has no file,
                // which leads to the add branch.
                List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, biz, bizclass);
                if (list == null || list.size() == 0) {
                    fileElement = FileFactory.createFileElement(fileName,  fileType, bizclass,  fileSize, in);
                    fileElement = doc.add(fileElement, true);
                } else {
                    // an existing single attachment gets its content replaced
                    if (list.size() == 1) {
                        fileElement = (FileElement) list.get(0);
                        // Only the stream is swapped: the element keeps its stored name and type,
                        // and doc.modify persists the new content.
                        fileElement.setInputStream(in);
                        doc.modify(fileElement);
                    } else {
                        throw new RuntimeException("目前有" + list.size() + "个附件，业务上应只有一个附件！");
                    }
                }
            }
        } catch (CMException e) {
            if (log.isErrorEnabled()) {
                log.error("打印模板上传失败！", e);
            }
            throw new RuntimeException("打印模板上传失败！", e);
        } finally {
            // A close failure is logged and swallowed, so it never replaces the method's result or
            // the exception already in flight.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                if (log.isErrorEnabled()) {
                    log.error("输入流关闭异常！", e);
                }
            }
        }
        // The ID is read from the element returned by doc.add or from the replaced element, so
        // callers get the ID the store holds.
        return fileElement.getFileID();
    }
    /**
     * Appending write for multi-file classes. It finds or creates the document and always adds a
     * new element, so two calls with the same class leave two files. The metadata map, including
     * ENCRYPTION_ALG when encryptFlag is set, is used only if the document must be created. The
     * stream is closed in finally, a close failure is only logged, and CMException becomes
     * RuntimeException.
     */
    private String saveAttachmentFile(String category, 
            String attachmentClass,
            String businessId,
            String fileName,
            String fileType, 
            long fileSize,
            InputStream in,
            boolean encryptFlag) {
        Map meta = new HashMap();
        meta.put("BIZ_CLASS", category);
        meta.put("PROCESS_OBJ_ID", businessId);
        if(encryptFlag){
            meta.put("ENCRYPTION_ALG", "default");
        }
        Document doc = null;
        FileElement fileElement = null;
        try {
            doc = DocFactory.getDocumentByProcessObjID(businessId, category);
            if(doc==null) {
                doc = DocFactory.createDocument(meta);
            }
            fileElement = FileFactory.createFileElement(fileName,  fileType, attachmentClass,  fileSize, in);
            fileElement = doc.add(fileElement, true);
        } catch (CMException e) {
            if(log.isErrorEnabled()) {
                log.error("ERROR:",e);
            }
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                if(log.isErrorEnabled()) {
                    log.error("ERROR:",e);
                }
            }
        }
        // Returns the ID of the newly added element.
        // getAttachmentsByBusinessIdCategoryAndAttachmentClassAndFileId and
        // updateSingleAttachmentFile match against IDs like this one.
        return fileElement.getFileID();
    }
	
    /**
     * Appends to class default; fileType and fileSize pass through unchecked. The checks run
     * before anything touches the stream, so a failed check leaves the stream open and the caller
     * must close it.
     */
    public String saveDefaultAttachmentFile(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }

        return saveAttachmentFile(category, ATTACHMENT_DEFAULT, businessId, fileName,  fileType,  fileSize,  in , false);
    }
    
    /**
     * Single-file save: a second call replaces the newscoll content instead of adding a second
     * file.
     */
    public String saveNewsCollAttachmentFile(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
         return saveSingleAttachmentFile(category, ATTACHMENT_NEWSCOLL,
         businessId,
         fileName,
         fileType,
         fileSize, in, false);
    }
    
    /**
     * Single-file save to govInfo, read back with getGovInfoContentByBusinessId. When the class
     * already holds one file, only its content is replaced.
     */
    public String saveGovInfoSingleAttachmentFile(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
         return saveSingleAttachmentFile(category, GOV_INFO,
         businessId,
         fileName,
         fileType,
         fileSize, in, false);
    }
    
    /**
     * Appends to commoncall, so repeated calls collect files. The checks throw without debug
     * logging, and a failed check leaves the stream open.
     */
    public String saveCommoncallAttachmentFile(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            throw new NullPointerException("名称不能为空！");
        }
        if (in == null) {
            throw new NullPointerException("输入流不能为空！");
        }
         
        return saveAttachmentFile(category, ATTACHMENT_COMMON_CALL,
        businessId,
        fileName,
        fileType,
        fileSize, in,false);
    }

    /**
     * Single-file counterpart of saveDefaultAttachmentFile on the same default class. If
     * saveDefaultAttachmentFile has already put two or more files there, this throws
     * RuntimeException instead of replacing one.
     */
    public String saveDefaultSingleAttachmentFile(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
         return saveSingleAttachmentFile(category, ATTACHMENT_DEFAULT,
         businessId,
         fileName,
         fileType,
         fileSize, in, false);
    }
    
    /**
     * Single-file save to edoc. After it succeeds, getEdocByBusinessId and hasEdoc see the file,
     * and a later call replaces its content.
     */
    public String saveEdoc(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC, businessId, fileName, fileType, fileSize, in, false);
    }
    
    /**
     * Performs no argument checks. The configured SC.printTemplateStore picks the target: an empty
     * value or local stores the file under print_template and returns businessId, not a file ID.
     * Any other value uploads the file through the open API service and returns the remote docid.
     */
    public String savePrintTtemplate(String biz, String businessId, String fileName, String fileType, long fileSize, InputStream in, Map map) {
    	
    	String printTemplateStore = GCloudConfig.getInstance().getString("SC.printTemplateStore");
    	
    	// The match uses equals on the configured value, so it is exact and case-sensitive; for
    	// example, Local with a capital L takes the remote branch.
    	if(printTemplateStore.equals("")
    			|| printTemplateStore.equals("local")){
    		// The file ID from the local save is discarded. Callers get businessId back and read
    		// the template with getPrintTemplateByBusinessId.
    		saveSingleAttachmentFile(biz,ATTACHMENT_PRINT_TEMPLATE, businessId, fileName, fileType, fileSize, in, false);
    		return businessId;
    	}
    	
    	// any other store uploads the template through the remote open API service
    	IRCOpenService rOpenService = (IRCOpenService)ServiceFactory.getService("openAPIService");
    	// map is read only in this branch, for its modelId entry, which becomes the remote biz.
    	// The uploader id comes from the logged-in user through BspUtil.
    	Map paramsMap = new HashMap();
		paramsMap.put("name", fileName);
		paramsMap.put("uid", BspUtil.getInstance().getLoginUserId());
		paramsMap.put("biz", map.get("modelId"));
		paramsMap.put("bizClass", "print_template");
		paramsMap.put("bizKey", businessId);
		
		Map returnMap = null;
		try {
			// The whole upload is read to the end of the stream, which is closed afterwards.
			returnMap = rOpenService.uploadForService(IOUtils.toByteArray(in), paramsMap);
		} catch (IOException e) {
			throw new RuntimeException("打印模板上传失败！", e);
		} finally {
			IOUtils.closeQuietly(in);
		}
    	// A response without docid yields an empty string rather than null.
    	return returnMap.get("docid")==null?"":returnMap.get("docid").toString();
    }
    
    /**
     * Appends to edoc_clear_bak, so each call keeps another copy instead of overwriting the last
     * one.
     */
    public String saveEdocBak(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveAttachmentFile(category, ATTACHMENT_EDOC_CLBAK, businessId, fileName, fileType, fileSize, in,false);
    }

    /**
     * Appends to edoc_backup; each call adds another file, and none is replaced.
     */
    public String saveEdocFileBackup(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveAttachmentFile(category, ATTACHMENT_EDOC_BACKUP, businessId, fileName, fileType, fileSize, in,false);
    }
	

    /**
     * Single-file save to edoc_pdf. An existing PDF keeps its file ID and gets the new content.
     */
    public String saveEdocPDF(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_PDF, businessId, fileName, fileType, fileSize, in, false);
    }
	
    /**
     * Single-file save to sscall_pdf, read back by getSscallPDFByBusinessId.
     */
    public String saveSsCallPDF(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_SSCALL_PDF, businessId, fileName, fileType, fileSize, in, false);
    }
	
    /**
     * Single-file save to commoncall_pdf, with checks that throw without debug logging. This class
     * is separate from the multi-file commoncall class that saveCommoncallAttachmentFile uses.
     */
    public String saveCommonCallPDF(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_COMMONCALL_PDF, businessId, fileName, fileType, fileSize, in, false);
    }
    
    /**
     * Single-file save to edoc_swf, read back by getEdocSWFByBusinessId and checked by hasEdocSWF.
     */
    public String saveEdocSWF(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_SWF, businessId, fileName, fileType, fileSize, in, false);
    }
	
    /**
     * Stores under pdf_red_form; edoc_red_form is the separate class that saveEdocRedProof writes
     * and getEdocRedFormByBusinessId reads.
     */
    public String saveEdocRedProofPDF(String category, String businessId, String fileName, String fileType,
            long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_PDF_RED_FORM, businessId, fileName, fileType, fileSize, in,
                false);
    }
	
    /**
     * The only save that passes encryptFlag true. A document created by this call carries
     * ENCRYPTION_ALG default. If the document for this business id and category already exists,
     * its settings are left as they are.
     */
    public String saveEdocBase64(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_BASE64, businessId, fileName, fileType, fileSize, in, true);
    }
    
    /**
     * Writes ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE under the single-file rule;
     * getEdocShushengEncodeByBusinessId reads it back.
     */
    public String saveEdocShushengEncode(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE, businessId, fileName, fileType, fileSize, in, false);
    }
    
    /**
     * Writes ATTACHMENT_EDOC_SHUSHENG_GD_DECODE under the single-file rule; getEdocShushengDecode
     * reads it back.
     */
    public String saveEdocShushengGdDecode(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_SHUSHENG_GD_DECODE, businessId, fileName, fileType, fileSize, in, false);
    }
    
    /**
     * Writes ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE under the single-file rule;
     * getEdocShushengDecodeByBusinessId reads it back.
     */
    public String saveEdocShushengDecode(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE, businessId, fileName, fileType, fileSize, in, false);
    }
    
    /**
     * Single-file save to the caller's bizclass, which is not checked here. When the document
     * already exists, a blank bizclass makes the class lookup throw NullPointerException, and the
     * stream is closed on the way out.
     */
    public String saveEdocCollection(String category, String businessId, String fileName, String fileType, long fileSize,
            InputStream in, String bizclass) {
        if (category == null || category.trim().equals("")) {
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, bizclass, businessId, fileName, fileType, fileSize, in, false);
    }

    /**
     * Replaces the content of one known file in a class that may hold several, with no argument
     * checks. It throws RuntimeException when the document is missing, when the class has no
     * files, or when no file ID equals fileId. These are not CMException, so they pass the catch
     * unchanged, and the stream is closed in finally on every outcome.
     */
    public String updateSingleAttachmentFile(String category, String attachmentClass, String businessId,
            String fileName, String fileId, String fileType, long fileSize, InputStream in, boolean encryptFlag) {
        Document doc = null;
        FileElement fileElement = null;
        try {
            doc = DocFactory.getDocumentByProcessObjID(businessId, category);
            // A missing document is an error here, unlike the save paths, which create one.
            if (doc == null) {
                throw new RuntimeException("根据业务种类，业务id，附件类型未找到文档对象");
            } else {
                List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, attachmentClass);
                int LEN = 0;
                // The empty list that the shared lookup returns for a class with no files also
                // lands here.
                if (list == null || list.size() == 0) {
                    throw new RuntimeException("根据业务种类，业务id，附件类型未找到附件");
                } else {
                    boolean isFind = false;
                    for (int i = 0; i < list.size(); i++) {
                        fileElement = (FileElement) list.get(i);
                        // The first file whose ID matches is modified and the loop stops, so only
                        // one write happens even if two elements carried the same ID.
                        if (fileElement.getFileID().equals(fileId)) {
                            fileElement.setInputStream(in);
                            doc.modify(fileElement);
                            isFind = true;
                            break;
                        }
                    }
                    if(!isFind){
                        throw new RuntimeException("根据业务种类，业务id，附件类型，fileId未找到附件");
                    }
                }
            }
        } catch (CMException e) {
            if(log.isErrorEnabled()) {
                log.error("ERROR:",e);
            }
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                if(log.isErrorEnabled()) {
                    log.error("ERROR:",e);
                }
            }
        }
        // fileElement is the matched element at this point, because every path without a match has
        // already thrown.
        return fileElement.getFileID();
    }
	
    /**
     * Looks a file up by its ID alone, independent of business id and category; what happens when
     * nothing matches is up to FileFactory.getFileElement.
     */
    public FileElement getAttachmentById(String attachmentId) {
        if (attachmentId == null || attachmentId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("附件ID不能为空！");
            }
            throw new NullPointerException("附件ID不能为空！");
        }
        return FileFactory.getFileElement(attachmentId);
    }

    /**
     * Passing null for both classes makes copyDocument copy every file, and each copy keeps its
     * own class in the target. srcBusinessId may carry a ;-separated ID list, because copyDocument
     * parses it.
     */
    public void copyAllAttachments(String srcBusinessId, String srcCategory, String desBusinessId, String desCategory) {
        if (srcBusinessId == null || srcBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源关联业务ID不能为空！");
            }
            throw new NullPointerException("源关联业务ID不能为空！");
        }
        if (srcCategory == null || srcCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源业务分类不能为空！");
            }
            throw new NullPointerException("源业务分类不能为空！");
        }
        if (desBusinessId == null || desBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标关联业务ID不能为空！");
            }
            throw new NullPointerException("目标关联业务ID不能为空！");
        }
        if (desCategory == null || desCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标业务分类不能为空！");
            }
            throw new NullPointerException("目标业务分类不能为空！");
        }
        copyDocument(srcBusinessId, srcCategory, null, desBusinessId, desCategory, null);
    }

    /**
     * Uses the same class on both sides and has no checks of its own. A null srcBusinessId fails
     * with NullPointerException at copyDocument's split.
     */
    public void copyAttachmentsByAttachmentClass(String srcBusinessId, String srcCategory, String desBusinessId,
            String desCategory, String attachmentClass) {
        copyDocument(srcBusinessId, srcCategory, attachmentClass, desBusinessId, desCategory, attachmentClass);
    }

    /**
     * Copies from one class into a class that may differ, logging the full argument set at debug
     * level before and after. A null desAttachmentClass keeps each file's source class.
     */
    public void copyAttachmentsByAttachmentClass(String srcBusinessId, String srcCategory, String srcAttachmentClass,
            String desBusinessId, String desCategory, String desAttachmentClass) {
        if (log.isDebugEnabled()) {
            log.debug("开始复制" + "srcBusinessId：" + srcBusinessId + "，srcCategory：" + srcCategory + "，srcAttachmentClass：" + srcAttachmentClass
                    + "，desBusinessId：" + desBusinessId + "，desCategory：" + desCategory + "，desAttachmentClass：" + desAttachmentClass);
        }

        copyDocument(srcBusinessId, srcCategory, srcAttachmentClass, desBusinessId, desCategory, desAttachmentClass);

        if (log.isDebugEnabled()) {
            log.debug("复制结束" + "srcBusinessId：" + srcBusinessId + "，srcCategory：" + srcCategory + "，srcAttachmentClass：" + srcAttachmentClass
                    + "，desBusinessId：" + desBusinessId + "，desCategory：" + desCategory + "，desAttachmentClass：" + desAttachmentClass);
        }
    }

    /**
     * Copies the edoc class. The copy is added, not replaced, so a target that already had an edoc
     * file ends up with two, and a later getEdocByBusinessId on the target then throws.
     */
    public void copyEdoc(String srcBusinessId, String srcCategory, String desBusinessId, String desCategory) {
        if (srcBusinessId == null || srcBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源关联业务ID不能为空！");
            }
            throw new NullPointerException("源关联业务ID不能为空！");
        }
        if (srcCategory == null || srcCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源业务分类不能为空！");
            }
            throw new NullPointerException("源业务分类不能为空！");
        }
        if (desBusinessId == null || desBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标关联业务ID不能为空！");
            }
            throw new NullPointerException("目标关联业务ID不能为空！");
        }
        if (desCategory == null || desCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标业务分类不能为空！");
            }
            throw new NullPointerException("目标业务分类不能为空！");
        }
        copyAttachmentsByAttachmentClass(srcBusinessId, srcCategory, desBusinessId, desCategory, ATTACHMENT_EDOC);
    }

    /**
     * Copies edocBase64. A target document created during the copy gets only BIZ_CLASS and
     * PROCESS_OBJ_ID metadata, so it has no ENCRYPTION_ALG, unlike one created by saveEdocBase64.
     */
    public void copyEdocBase64(String srcBusinessId, String srcCategory, String desBusinessId, String desCategory) {
        if (srcBusinessId == null || srcBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源关联业务ID不能为空！");
            }
            throw new NullPointerException("源关联业务ID不能为空！");
        }
        if (srcCategory == null || srcCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源业务分类不能为空！");
            }
            throw new NullPointerException("源业务分类不能为空！");
        }
        if (desBusinessId == null || desBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标关联业务ID不能为空！");
            }
            throw new NullPointerException("目标关联业务ID不能为空！");
        }
        if (desCategory == null || desCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标业务分类不能为空！");
            }
            throw new NullPointerException("目标业务分类不能为空！");
        }
        copyAttachmentsByAttachmentClass(srcBusinessId, srcCategory, desBusinessId, desCategory,
                ATTACHMENT_EDOC_BASE64);
    }
    
    /**
     * Copies ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE files, the class saveEdocShushengEncode writes.
     */
    public void copyEdocShushengEncode(String srcBusinessId, String srcCategory, String desBusinessId, String desCategory) {
        if (srcBusinessId == null || srcBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源关联业务ID不能为空！");
            }
            throw new NullPointerException("源关联业务ID不能为空！");
        }
        if (srcCategory == null || srcCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源业务分类不能为空！");
            }
            throw new NullPointerException("源业务分类不能为空！");
        }
        if (desBusinessId == null || desBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标关联业务ID不能为空！");
            }
            throw new NullPointerException("目标关联业务ID不能为空！");
        }
        if (desCategory == null || desCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标业务分类不能为空！");
            }
            throw new NullPointerException("目标业务分类不能为空！");
        }
        copyAttachmentsByAttachmentClass(srcBusinessId, srcCategory, desBusinessId, desCategory, ATTACHMENT_EDOC_SHUSHENG_GW_ENCODE);
    }
    
    /**
     * Copies ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE files, the class saveEdocShushengDecode writes.
     */
    public void copyEdocShushengDecode(String srcBusinessId, String srcCategory, String desBusinessId, String desCategory) {
        if (srcBusinessId == null || srcBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源关联业务ID不能为空！");
            }
            throw new NullPointerException("源关联业务ID不能为空！");
        }
        if (srcCategory == null || srcCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("源业务分类不能为空！");
            }
            throw new NullPointerException("源业务分类不能为空！");
        }
        if (desBusinessId == null || desBusinessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标关联业务ID不能为空！");
            }
            throw new NullPointerException("目标关联业务ID不能为空！");
        }
        if (desCategory == null || desCategory.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("目标业务分类不能为空！");
            }
            throw new NullPointerException("目标业务分类不能为空！");
        }
        copyAttachmentsByAttachmentClass(srcBusinessId, srcCategory, desBusinessId, desCategory, ATTACHMENT_EDOC_SHUSHENG_GD_ENCODE);
    }

	
    /**
     * Removes every file of the document and returns how many remove calls were made; for example,
     * three files give 3. A missing document or one with no files gives 0, and a store failure
     * becomes RuntimeException.
     */
    public int deleteAllAttachments(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        int result = 0;
        Document doc = null;
        try {
            doc = DocFactory.getDocumentByProcessObjID(businessId, category);
            // No document means nothing to delete, which is reported as 0 rather than as an error.
            if (doc == null) {
                return 0;
            }

            if (doc.getFileCount() > 0) {
                // The list is read once before the loop, and removal goes by the IDs taken from
                // it.
                List list = doc.getFileElements();
                FileElement fileElement = null;
                for (int i = 0; i < list.size(); i++) {
                    fileElement = (FileElement) list.get(i);
                    doc.remove(fileElement.getFileID());
                    result++;
                }
                return result;
            }
        } catch (CMException e) {
            if (log.isErrorEnabled()) {
                log.error("查找附件失败", e);
            }
            throw new RuntimeException("查找附件失败！", e);
        }

        return 0;
    }
    
    /**
     * Removes only the files of one class. LEN is taken from the list before any removal, and the
     * count returned equals the number of remove calls. A missing document, a document with no
     * files or an empty class all return 0.
     */
    public int deleteAttachmentsByAttachmentClass(String businessId, String category, String attachmentClass) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }

        if (attachmentClass == null || attachmentClass.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("附件类别不能为空！");
            }
            throw new NullPointerException("附件类别不能为空！");
        }
        int result = 0;
        Document doc = null;
        try {
            doc = DocFactory.getDocumentByProcessObjID(businessId, category);
            if (doc == null) {
                return 0;
            }

            // getFileCount guards the class lookup; with no files at all, the code skips to return
            // result, which is still 0.
            if (doc.getFileCount() > 0) {
                List list = doc.getFileElementByBizClass(attachmentClass);
                if (list == null || list.size() == 0) {
                    return 0;
                } else {
                    int LEN = list.size();
                    FileElement fileElement = null;
                    for (int i = 0; i < LEN; i++) {
                        fileElement = (FileElement) list.get(i);
                        doc.remove(fileElement.getFileID());
                        result++;
                    }
                }
            }
            return result;
        } catch (CMException e) {
            if (log.isErrorEnabled()) {
                log.error("查找附件失败", e);
            }
            throw new RuntimeException("查找附件失败！", e);
        }
    }
	
    /**
     * True when exactly one edoc file exists and false when there is none. Two or more make
     * getEdocByBusinessId throw, so this method throws too instead of answering true.
     */
    public boolean hasEdoc(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        FileElement edoc = getEdocByBusinessId(businessId, category);
        if (edoc == null) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Same rule as hasEdoc for edoc_pdf: none gives false, one gives true, and more throw
     * RuntimeException.
     */
    public boolean hasEdocPDF(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        FileElement fileElement = getEdocPDFByBusinessId(businessId, category);
        if (fileElement == null) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Same rule as hasEdoc for edoc_swf: none gives false, one gives true, and more throw
     * RuntimeException.
     */
    public boolean hasEdocSWF(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        FileElement fileElement = getEdocSWFByBusinessId(businessId, category);
        if (fileElement == null) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Same rule as hasEdoc for edoc_ceb: none gives false, one gives true, and more throw
     * RuntimeException.
     */
    public boolean hasEdocCEB(String businessId, String category) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        FileElement fileElement = getEdocCEBByBusinessId(businessId, category);
        if (fileElement == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unlike the has* methods above, any number of files from one upward gives true without
     * throwing.
     */
    public boolean hasAttachments(String businessId, String category, String attachmentClass) {
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }

        if (attachmentClass == null || attachmentClass.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("附件类别不能为空！");
            }
            throw new NullPointerException("附件类别不能为空！");
        }

        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, category, attachmentClass);
        if (list == null || list.size() == 0) {
            return false;
        }

        return true;
    }

	/**
	 * Uses document as both category and class, so the caller supplies only the business id. It is
	 * a single-file save, so a second call replaces the content.
	 */
	public String saveDocument(String businessId, String fileName, String fileType, long fileSize, InputStream in) {
        if (businessId == null || businessId.trim().equals("")) {
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(ATTACHMENT_DOCUMENT, ATTACHMENT_DOCUMENT, businessId, fileName, fileType, fileSize, in, false);
    }
    
    /**
     * Reads the document/document pair that saveDocument writes, under the single-file rule.
     */
    public FileElement getDocumentByBusinessId(String businessId){
        if(businessId==null||businessId.trim().equals("")){
            if(log.isDebugEnabled()){
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        List list = getAttachmentsByBusinessIdAndAttachmentClass(businessId, ATTACHMENT_DOCUMENT, ATTACHMENT_DOCUMENT);
        int LEN = 0;
        if(list == null || list.size() ==0 ) {
            return null;
        } else {
            if(list.size() == 1) {
                return (FileElement)list.get(0);
            } else {
                if(log.isDebugEnabled()){
                    log.debug("目前有"+list.size()+"个附件，业务上应只有一个附件！");
                }
                throw new RuntimeException("目前有"+list.size()+"个附件，业务上应只有一个附件！");                
            }
        }
    }
    
    /**
     * Single-file save to edoc_red_form, read by getEdocRedFormByBusinessId.
     */
    public String saveEdocRedProof(String category, String businessId, String fileName, String fileType, long fileSize, InputStream in){
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_RED_FORM, businessId, fileName, fileType, fileSize, in, false );
    }
    
    /**
     * Single-file save to edoc_replace_bak. Unlike the two backup methods that append, each call
     * overwrites the previous copy.
     */
    public String saveEdocReplaceBak(String category, String businessId, String fileName, String fileType, long fileSize, InputStream in){
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        
        return saveSingleAttachmentFile(category, ATTACHMENT_EDOC_REPLACE_BAK,businessId,fileName,fileType,fileSize,in,false);
    }
    
    
    
    /**
     * Returns the stored name without its last extension. A class with two or more files throws
     * through getAttachmentsByBusinessIdCategoryAndAttachmentClass, and no file or an empty name
     * gives null.
     */
    public String getFileName(String businessId, String category, String attachementClass){
    	if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }

        if (attachementClass == null || attachementClass.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("文件类型不能为空！");
            }
            throw new NullPointerException("文件类型不能为空！");
        }
        
        FileElement fileElement = getAttachmentsByBusinessIdCategoryAndAttachmentClass(businessId, category, attachementClass);
        if(fileElement != null){
        	String fileName = fileElement.getFileName();
        	if(fileName == null || "".equals(fileName)){
        		return null;
        	}else{
        		// strip the extension, if any
        		int offset = fileName.lastIndexOf(".");
        		// Only the last dot counts: report.v2.docx becomes report.v2, README has no dot
        		// and is kept whole, and .docx has its dot at 0 and becomes the empty string, not
        		// null.
        		if (offset != -1) {
        			fileName = fileName.substring(0, offset);
        		}
        		return fileName;
        	}
        }else {
			return null;
		}
        
       
    }
    
    /**
     * Returns the single file's ID, or null when the class is empty or the ID is empty. More than
     * one file throws through the single-file lookup.
     */
    public String getFileUUID(String businessId, String category, String attachmentClass){
    	if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }

        if (attachmentClass == null || attachmentClass.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("文件类型不能为空！");
            }
            throw new NullPointerException("文件类型不能为空！");
        }
        
        FileElement fileElement = getAttachmentsByBusinessIdCategoryAndAttachmentClass(businessId, category, attachmentClass);
        if(fileElement != null){
        	String fileUUID = fileElement.getFileID();
        	if(fileUUID == null || "".equals(fileUUID)){
        		return null;
        	}else{
        		return fileUUID;
        	}
        }else {
			return null;
		}
        
       
    }
    
    /**
     * Appends to edoc_printtemplate, so each printed copy is kept as a separate file.
     */
    public String savePrintedDoc(String category, String businessId, String fileName, String fileType, long fileSize, InputStream in) {
        if (category == null || category.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("业务分类不能为空！");
            }
            throw new NullPointerException("业务分类不能为空！");
        }
        if (businessId == null || businessId.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("关联业务ID不能为空！");
            }
            throw new NullPointerException("关联业务ID不能为空！");
        }
        if (fileName == null || fileName.trim().equals("")) {
            if (log.isDebugEnabled()) {
                log.debug("名称不能为空！");
            }
            throw new NullPointerException("名称不能为空！");
        }

        if (in == null) {
            if (log.isDebugEnabled()) {
                log.debug("输入流不能为空！");
            }
            throw new NullPointerException("输入流不能为空！");
        }
        return saveAttachmentFile(category, ATTACHMENT_EDOC_PRINTTEMPLATE, businessId, fileName, fileType, fileSize, in,false);
    }
    
    /**
     * Deletes one file by its ID without touching any business id or category. The emptiness check
     * uses the Axis StringUtils.isEmpty instead of the trim test used elsewhere, and failures
     * surface as BusinessException instead of NullPointerException or RuntimeException.
     */
    public void deleteFileByFileId(String fileId){
        if(StringUtils.isEmpty(fileId)){
            if(log.isErrorEnabled()){
                log.error("文件uuid为空！");
            }
            throw new BusinessException("文件uuid为空！");
        }
        // The lookup comes first so that an unknown ID gets its own message naming the ID,
        // separate from a failure during the delete.
        FileElement deleteFileElement = FileFactory.getFileElement(fileId);  
        if(deleteFileElement==null){
            if(log.isErrorEnabled()){
                log.error("没有找到文件:"+fileId);
            }
            throw new BusinessException("没有找到文件:"+fileId);
        }
        try {
        	// Any exception from the delete is wrapped in a BusinessException that carries only
        	// its message text, so the original stack trace is not attached.
        	FileFactory.deleteFileElement(deleteFileElement);
        } catch (Exception e) {
            if(log.isErrorEnabled()){
                log.error("删除文件出错！"+e.getMessage());
            }
            throw new BusinessException("删除文件出错！"+e.getMessage());
        } 
    }
    
    /**
     * Static copy between documents. The null-argument check throws CMException inside the try, so
     * callers receive it as RuntimeException like any store failure. A missing target document is
     * created. Each copied element is built from the source's name, type, size, direct stream and
     * store-type reference, then added to the target.
     */
    public static void copyDocumentByIds(String srcProcessObjID, String srcBiz, String srcBizClass,
            String desProcessObjID, String desBiz, String desBizClass, List<String> list) {

        try {
            if (srcProcessObjID == null || srcBiz == null || desProcessObjID == null || desBiz == null) {
                if (log.isDebugEnabled()) {
                    log.debug("业务分类与流程ID不可为空 " + srcBiz + "," + srcProcessObjID + "," + desBiz + "," + desProcessObjID);
                }
                throw new CMException("业务分类与流程ID不可为空 " + srcBiz + "," + srcProcessObjID + "," + desBiz + "," + desProcessObjID);
            }
            Document srcDoc = DocFactory.getDocumentByProcessObjID(srcProcessObjID, srcBiz);

            // A missing source is not an error: nothing is copied and no target document is
            // created.
            if (srcDoc == null) {
                if (log.isDebugEnabled()) {
                    log.debug("没找到源doc " + srcBiz + ":" + srcProcessObjID);
                }
                return;
            }
            // The metadata matters only when the target must be created, and it carries no
            // ENCRYPTION_ALG.
            HashMap meta = new HashMap();
            meta.put("BIZ_CLASS", desBiz);
            meta.put("PROCESS_OBJ_ID", desProcessObjID);
            Document desDoc = DocFactory.getDocumentByProcessObjID(desProcessObjID, desBiz);
            // Files are added to an existing target and nothing there is replaced, so copying the
            // same source twice doubles the copies.
            if(desDoc == null){
                desDoc = DocFactory.createDocument(meta);
            }
            // This second check covers createDocument itself returning null.
            if (desDoc == null) {
                if (log.isDebugEnabled()) {
                    log.debug("创建目标doc失败 " + desBiz + ":" + desProcessObjID);
                }
                throw new CMException("创建目标doc失败 " + desBiz + ":" + desProcessObjID);
            }
            // a null list copies every file, otherwise only the files whose ids it contains
            if(list == null){
                // A null srcBizClass walks all source files; any other value walks only that
                // class.
                if (srcBizClass == null) {
                    for (int i = 0; i < srcDoc.getFileElements().size(); i++) {
                        FileElement srcElement = (FileElement) srcDoc.getFileElements().get(i);
                        // A null desBizClass keeps the source file's class; otherwise every copied
                        // file goes under desBizClass.
                        FileElement desElement = FileFactory.createFileElement(srcElement.getFileName(), srcElement.getFileType(), desBizClass == null ? srcElement
                            .getBizClass() : desBizClass, srcElement.getSize(), srcElement.getInputStreamDirect(), srcElement.getStoreTypeRef());
                        desDoc.add(desElement, true);
                    }
                } else {
                    for (int i = 0; i < srcDoc.getFileElementByBizClass(srcBizClass).size(); i++) {
                        FileElement srcElement = (FileElement) srcDoc.getFileElementByBizClass(srcBizClass).get(i);
                        FileElement desElement = FileFactory.createFileElement(srcElement.getFileName(), srcElement.getFileType(), desBizClass == null ? srcElement
                            .getBizClass() : desBizClass, srcElement.getSize(), srcElement.getInputStreamDirect(), srcElement.getStoreTypeRef());

                        desDoc.add(desElement, true);
                    }
                }
            }else{
                if (srcBizClass == null) {
                    for (int i = 0; i < srcDoc.getFileElements().size(); i++) {
                        FileElement srcElement = (FileElement) srcDoc.getFileElements().get(i);
                        // The match is exact String equality on file IDs, so an entry that kept a
                        // leading space from copyDocument's split, such as " f2", matches no file.
                        if(list.contains(srcElement.getFileID())){
                            FileElement desElement = FileFactory.createFileElement(srcElement.getFileName(), srcElement.getFileType(), desBizClass == null ? srcElement
                                .getBizClass() : desBizClass, srcElement.getSize(), srcElement.getInputStreamDirect(), srcElement.getStoreTypeRef());
                            desDoc.add(desElement, true);
                        }
                    }
                } else {
                    for (int i = 0; i < srcDoc.getFileElementByBizClass(srcBizClass).size(); i++) {
                        FileElement srcElement = (FileElement) srcDoc.getFileElementByBizClass(srcBizClass).get(i);
                        if(list.contains(srcElement.getFileID())){
                            FileElement desElement = FileFactory.createFileElement(srcElement.getFileName(), srcElement.getFileType(), desBizClass == null ? srcElement
                                .getBizClass() : desBizClass, srcElement.getSize(), srcElement.getInputStreamDirect(), srcElement.getStoreTypeRef());

                            desDoc.add(desElement, true);
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            // Catches Exception, so CMException and runtime errors from the store are both logged
            // and rethrown with one generic message, with the cause attached.
            if(log.isErrorEnabled()){
                log.error("复制所有文件失败", e);
            }
            throw new RuntimeException("复制文件失败，请重试或联系系统管理员！",e);
        }
    }

    /**
     * Parses srcProcessObjID as an id optionally followed by ; and a comma list of file IDs. A
     * null srcProcessObjID throws NullPointerException at the split, before copyDocumentByIds can
     * check it.
     */
    public static void copyDocument(String srcProcessObjID, String srcBiz, String srcBizClass,
            String desProcessObjID, String desBiz, String desBizClass) {
        // srcProcessObjID may be "processObjId;fileId1,fileId2" to copy only the listed files
        String idsStrings[] = srcProcessObjID.split(";");
        srcProcessObjID = idsStrings[0];
        // split drops trailing empty strings, so P1; has length 1 and copies all files. P1;f1,f2;x
        // keeps only f1 and f2, because parts after the second ; are ignored.
        if (idsStrings.length == 1) {
            copyDocumentByIds(srcProcessObjID, srcBiz, srcBizClass, desProcessObjID, desBiz, desBizClass, null);
        }else{
            String dispatchContent = idsStrings[1];
            List<String> list = new ArrayList<String>();
            // P1;f1,f2 gives the list [f1, f2]; P1;f1, f2 gives f1 and " f2", and the second entry
            // matches no file ID.
            String[] ids = dispatchContent.split(",");
            for (int j = 0; j < ids.length; j++) {
                list.add(ids[j]);
            }
            copyDocumentByIds(srcProcessObjID, srcBiz, srcBizClass, desProcessObjID, desBiz, desBizClass, list);
        }
    }
}
