package org.loushang.cms.core.component.document.impl;

import org.loushang.cms.core.component.document.api.Document;
import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * Part of the document store stand-in: the rows of CMS_DOCUMENT.
 */
public class DocumentDao extends BaseJdbcDao<Document> {

    public Document find(String processObjID, String bizClass) {
        DataSet ds = queryBySql("SELECT * FROM CMS_DOCUMENT WHERE PROCESS_OBJ_ID = ? AND BIZ_CLASS = ?",
                processObjID, bizClass);
        return ds.getCount() == 0 ? null : (Document) ds.getRecord(0).toBean(Document.class);
    }
}
