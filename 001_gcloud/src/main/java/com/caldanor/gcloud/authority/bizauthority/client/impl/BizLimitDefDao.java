package com.caldanor.gcloud.authority.bizauthority.client.impl;

import com.caldanor.gcloud.authority.bizauthority.client.IBizLimitDefDao;
import com.caldanor.gcloud.authority.bizauthority.data.BizLimitDef;
import com.caldanor.gcloud.bsp.BspUtil;

import java.util.HashMap;
import java.util.Map;

import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;
import org.loushang.next.data.Record;

/**
 * 业务权限定义dao：定义存于SC_BIZ_LIMIT_DEF，一个机构的权限为权限项编码到权限值的map。
 */
public class BizLimitDefDao extends BaseJdbcDao<BizLimitDef> implements IBizLimitDefDao {

	/** The limits of the login user's organ. */
	public Map<String, String> getLoginUserBizLimitDef() {
		return getBizLimitDefByOgranId(BspUtil.getInstance().getLoginUserOrganId());
	}

	/** Limit item code to limit value for the organ; empty when the organ has none. */
	public Map<String, String> getBizLimitDefByOgranId(String organId) {
		Map<String, String> limits = new HashMap<String, String>();
		DataSet ds = queryBySql("SELECT LIMIT_ITEM_CODE, LIMIT_VALUE FROM SC_BIZ_LIMIT_DEF WHERE ORGAN_ID=?", organId);
		for (Record record : ds.getRecords()) {
			limits.put((String) record.get("LIMIT_ITEM_CODE"), (String) record.get("LIMIT_VALUE"));
		}
		return limits;
	}

	public int getSizeByLimitItemCode(String limitItemCode) {
		throw new UnsupportedOperationException();
	}

	public DataSet queryData(ParameterSet parameterSet) {
		throw new UnsupportedOperationException();
	}

	public DataSet checkData(ParameterSet parameterSet) {
		throw new UnsupportedOperationException();
	}
}
