/*
 * Data bean whose annotations map it onto table SC_PRINT_TEMPLATE_HISTORY_INFO, keyed on id,
 * holding one print history row. A row records who printed, which template and path were used,
 * when, how many times, and the flow, process, activity, serial number and business type the print
 * belongs to. Each private field carries a @Column name, and some carry a @Rule, tying it to its
 * column. The getters and setters only copy values in and out, with no checks of their own.
 */
package com.caldanor.gcloud.printtemplate.data;

import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.data.Rule;
import org.loushang.next.data.StatefulDatabean;

/**
 * 该databean用于存储打印历史记录信息 与打印模板历史记录表相匹配
 *
 */

@Table(tableName = "SC_PRINT_TEMPLATE_HISTORY_INFO", keyFields = "id")
public class PrintTemplateHistoryInfo extends StatefulDatabean {
	/**
	 * ID
	 */
	@Rule("require")
	@Column(name = "ID")
	private String id;
	/**
	 * 打印用户ID
	 */
	@Column(name = "PRINT_ORGAN_ID")
	private String printOrganId;
	/**
	 * 打印用户姓名
	 */
	@Column(name = "PRINT_ORGAN_NAME")
	private String printOrganName;
	/**
	 * 打印次数
	 */
	@Rule("integer")
	@Column(name = "PRING_COUNT")
	private int pringCount;
	/**
	 * 模板ID
	 */
	@Column(name = "TEMPLATA_ID")
	private String templataId;
	/**
	 * 模板存放路径
	 */
	@Column(name = "TEMPLATE_PATH")
	private String templatePath;
	/**
	 * 打印时间
	 */
	@Column(name = "PRINT_TIME")
	private String printTime;
	/**
	 * 流程ID
	 */
	@Column(name = "INFO_FLOW_ID")
	private String infoFlowId;
	/**
	 * 流程名称
	 */
	@Column(name = "INFO_FLOW_NAME")
	private String infoFlowName;
	/**
	 * 流水号
	 */
	@Column(name = "SERIAL_NO")
	private String serialNo;
	/**
	 * 是出文 还是入文
	 */
	@Column(name = "IS_IN_OUT")
	private String isInOut;
	/**
	 * 主流程
	 */
	@Column(name = "PROCESS_ID")
	private String processId;
	/**
	 * 子流程
	 */
	@Column(name = "ACTIVITY_ID")
	private String activityId;
	/**
	 * 存放范围
	 */
	@Column(name = "TEMPLATE_PATH_ID")
	private String templatePathId;
	/**
	 * 业务类型
	 */
	@Column(name = "BUSINESS_TYPE_ID")
	private String businessTypeId;

	/**
	 * id is the table's key field and is the only field marked with the "require" rule.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPrintOrganId() {
		return printOrganId;
	}

	public void setPrintOrganId(String printOrganId) {
		this.printOrganId = printOrganId;
	}

	public String getPrintOrganName() {
		return printOrganName;
	}

	public void setPrintOrganName(String printOrganName) {
		this.printOrganName = printOrganName;
	}

	/**
	 * The count is a primitive int, so a bean whose count was never set reports 0 rather than
	 * null; the field also carries the "integer" rule.
	 */
	public int getPringCount() {
		return pringCount;
	}

	public void setPringCount(int pringCount) {
		this.pringCount = pringCount;
	}

	public String getTemplataId() {
		return templataId;
	}

	public void setTemplataId(String templataId) {
		this.templataId = templataId;
	}

	public String getTemplatePath() {
		return templatePath;
	}

	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}

	/**
	 * printTime is kept as a String, so this bean stores whatever format the caller supplies,
	 * unchanged.
	 */
	public String getPrintTime() {
		return printTime;
	}

	public void setPrintTime(String printTime) {
		this.printTime = printTime;
	}

	public String getInfoFlowId() {
		return infoFlowId;
	}

	public void setInfoFlowId(String infoFlowId) {
		this.infoFlowId = infoFlowId;
	}

	public String getInfoFlowName() {
		return infoFlowName;
	}

	public void setInfoFlowName(String infoFlowName) {
		this.infoFlowName = infoFlowName;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	/**
	 * isInOut holds a String flag, not a boolean, and the bean puts no limit on the values it
	 * accepts.
	 */
	public String getIsInOut() {
		return isInOut;
	}

	public void setIsInOut(String isInOut) {
		this.isInOut = isInOut;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * templatePathId maps to TEMPLATE_PATH_ID, a column separate from TEMPLATE_PATH, so the path
	 * text and the path id are set independently.
	 */
	public String getTemplatePathId() {
		return templatePathId;
	}

	public void setTemplatePathId(String templatePathId) {
		this.templatePathId = templatePathId;
	}

	public String getBusinessTypeId() {
		return businessTypeId;
	}

	public void setBusinessTypeId(String businessTypeId) {
		this.businessTypeId = businessTypeId;
	}

}
