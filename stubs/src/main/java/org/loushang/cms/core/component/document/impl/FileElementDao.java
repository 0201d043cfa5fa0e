package org.loushang.cms.core.component.document.impl;

import java.util.ArrayList;
import java.util.List;

import org.loushang.cms.core.component.document.api.FileElement;
import org.loushang.next.dao.BaseJdbcDao;
import org.loushang.next.data.DataSet;

/**
 * Part of the document store stand-in: the rows of CMS_FILE.
 */
public class FileElementDao extends BaseJdbcDao<FileElement> {

    /** The files of a document in the order they were added. */
    public List<FileElement> byDocument(String docID) {
        DataSet ds = queryBySql("SELECT * FROM CMS_FILE WHERE DOC_ID = ? ORDER BY SEQ", docID);
        List<FileElement> files = new ArrayList<FileElement>();
        for (int i = 0; i < ds.getCount(); i++) {
            files.add((FileElement) ds.getRecord(i).toBean(FileElement.class));
        }
        return files;
    }
}
