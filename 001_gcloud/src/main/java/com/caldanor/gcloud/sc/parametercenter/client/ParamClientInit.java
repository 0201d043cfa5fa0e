/*
 * Startup hook whose init loads the parameter service's values and local configuration into the
 * local cache through ParamClientUtil.
 */
package com.caldanor.gcloud.sc.parametercenter.client;

import com.lc.gcloud.framework.interf.GCloudInitInterface;

public class ParamClientInit implements GCloudInitInterface {
	ParamClientUtil paramCenterClientUtil = ParamClientUtil.getInstance();
	@Override
	public void init() {
		paramCenterClientUtil.getAllParametersFromServer();
	}

}
