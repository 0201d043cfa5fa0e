/*
 * Holds the string keys that name attachment business classes, so code that stores or finds
 * attachments by class shares one spelling.
 */
package com.caldanor.gcloud.common.attachment;

/**
 * Every field is a static final string literal, so each is a compile-time constant inlined into
 * callers, who must be recompiled after a value changes.
 */
public final class AttachmentBizClassConstants
{
    public static final String PROCESS_DATA = "process_data";
    public static final String PROCESS_RELATED_DATA = "process_related_data";
    public static final String EDOC_REGISTER = "edoc_register";
    public static final String EDOC_REPLY = "edoc_reply";
    public static final String EDOC_MAKECOPY = "edoc_makecopy";
    /**
     * The constant name is shortened, but callers compare against the full value
     * edoc_accept_register.
     */
    public static final String EDOC_ACCEPT_REG = "edoc_accept_register";
    public static final String EDOC_OUTFILE = "edoc_outfile";
    public static final String EDOC_TEMPLATE = "edoc_template";
    public static final String EDOC_SIGN = "edoc_sign";
    public static final String EDOC_COLLECTION = "edoc_collection";
    public static final String DAM_DATA = "dam_data";
    public static final String SS_CALL = "ss_call";
    public static final String DOCUMNET_MANAGER = "document";
    public static final String NEWS_COLL = "newscoll";
    public static final String GOV_INFO = "govinfo";
    public static final String UADV_INFO = "uadvinfo";
    public static final String COMMON_CALL = "commoncall";
    public static final String EDOC_SHAREREAD = "edoc_shareread";
    public static final String PRINT_TEMPLATE = "print_template";
    public static final String CADRES_ADDRESS_BOOK = "cadres_address_book";
    public static final String HY_DISCUSSION = "hy_discussion";
    public static final String HY_MEETING = "hy_meeting";
    public static final String BIZ_SC = "sc";
    /**
     * Unlike the value of BIZ_SC, this value drops the name's prefix and is just print_history.
     */
    public static final String BIZ_CLASS_PRINT_HISTORY = "print_history";
}
