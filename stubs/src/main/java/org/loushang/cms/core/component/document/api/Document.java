package org.loushang.cms.core.component.document.api;

import java.util.ArrayList;
import java.util.List;

import org.loushang.cms.core.component.document.impl.FileElementDao;
import org.loushang.next.dao.DaoFactory;
import org.loushang.next.dao.Table;

/**
 * Stand-in for the document store's document: the files kept for one business object
 * (processObjID) of one business category (bizClass), a row of CMS_DOCUMENT. Lists are read anew
 * on every call, in the order the files were added.
 */
@Table(tableName = "CMS_DOCUMENT", keyFields = "docID")
public class Document {
    private String docID;
    private String bizClass;
    private String processObjID;
    private String encryptionAlg;

    public Document() {
    }

    Document(String docID, String bizClass, String processObjID, String encryptionAlg) {
        this.docID = docID;
        this.bizClass = bizClass;
        this.processObjID = processObjID;
        this.encryptionAlg = encryptionAlg;
    }

    public List getFileElements() {
        return dao().byDocument(docID);
    }

    /** The files of one class; an empty list when there are none. */
    public List getFileElementByBizClass(String fileBizClass) {
        List<FileElement> files = new ArrayList<FileElement>();
        for (FileElement file : dao().byDocument(docID)) {
            if (fileBizClass != null && fileBizClass.equals(file.getBizClass())) {
                files.add(file);
            }
        }
        return files;
    }

    public int getFileCount() {
        return dao().byDocument(docID).size();
    }

    /**
     * Adds the file to this document. With storeContent true its stream is written and closed
     * here; with false the caller writes the bytes to getRealFileURL().
     */
    public FileElement add(FileElement file, boolean storeContent) {
        file.attach(docID);
        file.realFile().getParentFile().mkdirs();
        if (storeContent) {
            file.storeContent();
        }
        dao().insert(file);
        return file;
    }

    /** Writes the file's new stream, if one was set, over its content and saves its description. */
    public void modify(FileElement file) {
        file.storeContent();
        dao().update(file);
    }

    /** Removes a file of this document with its bytes. */
    public void remove(String fileID) {
        FileElement file = dao().get(fileID);
        if (file != null && docID.equals(file.getDocID())) {
            FileFactory.deleteFileElement(file);
        }
    }

    private static FileElementDao dao() {
        return (FileElementDao) DaoFactory.getDao(FileElementDao.class);
    }
}
