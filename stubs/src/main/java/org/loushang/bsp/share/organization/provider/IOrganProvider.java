package org.loushang.bsp.share.organization.provider;

import org.loushang.bsp.share.organization.bean.OrganView;
import org.loushang.bsp.share.organization.bean.StruView;

/**
 * Stand-in for the security platform's organ provider: reads organs and tree nodes.
 */
public interface IOrganProvider {

    OrganView getOrganByOrganId(String organId);

    StruView[] getListByOrganId(String organId);

    StruView getStruByStruId(String struId);

    StruView getParent(String struId);

    OrganView[] getDepartmentOfEmployee(String organId);

    OrganView[] getCorporationOfEmployee(String organId);

    OrganView[] getUnderLingByOrganId(String organId, String organType, String struType);

    StruView[] getDirectUnderling(String struId, String struType);

    StruView[] getDirectUnderlingByOrgantype(String struId, String organType);

    String[] getSuperiorByOrganId(String organId, String struType);

    String getEmployeeOrganIdByUserId(String userId);
}
