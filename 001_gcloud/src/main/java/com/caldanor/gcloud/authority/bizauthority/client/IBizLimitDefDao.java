/*
 * Declares data access for business limit definitions: inherited BaseCURD operations plus a count
 * by limit item code, string maps for an organId or the logged-in user, and ParameterSet-driven
 * DataSet queries.
 */
package com.caldanor.gcloud.authority.bizauthority.client;

import com.caldanor.gcloud.authority.bizauthority.data.BizLimitDef;

import java.util.Map;

import org.loushang.next.dao.BaseCURD;
import org.loushang.next.data.DataSet;
import org.loushang.next.data.ParameterSet;

public abstract interface IBizLimitDefDao
  extends BaseCURD<BizLimitDef>
{
  public abstract int getSizeByLimitItemCode(String limitItemCode);

  public abstract Map<String, String> getLoginUserBizLimitDef();
  
  public abstract Map<String, String> getBizLimitDefByOgranId(String organId);

  public abstract DataSet queryData(ParameterSet parameterSet);

  public abstract DataSet checkData(ParameterSet parameterSet);
}
