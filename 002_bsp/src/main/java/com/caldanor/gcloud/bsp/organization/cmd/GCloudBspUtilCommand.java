/*
 * AJAX command that reads an organId parameter, looks up its organ view through the shared BspUtil
 * singleton and returns the short name under "shortName".
 */
package com.caldanor.gcloud.bsp.organization.cmd;

import com.caldanor.gcloud.bsp.BspUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.next.web.cmd.BaseAjaxCommand;

/**
 * BspUtil AJAX请求
 */
public class GCloudBspUtilCommand extends BaseAjaxCommand {
	private static Log log = LogFactory.getLog(GCloudBspUtilCommand.class);
	private static BspUtil bspUtil = BspUtil.getInstance();

	/**
	 * 根据组织ID 获取组织简称
	 */
	public void getShortNameByOrganId() {
		String organId = (String) this.getParameter("organId");
		// Missing or empty id is logged and rejected with a RuntimeException before any lookup.
		if (StringUtils.isEmpty(organId)) {
			log.error("参数 organId 不能为空");
			throw new RuntimeException("参数 organId 不能为空");
		}
		String shortName = null;
		OrganView organView = bspUtil.getOrganViewByOrganId(organId);
		// Unknown organ returns an empty string rather than null.
		if (organView == null) {
			shortName = "";
		} else {
			shortName = organView.getShortName();
		}
		this.setReturn("shortName", shortName);
	}

}
