package org.loushang.cms.core.component.document.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.loushang.cms.exception.CMException;
import org.loushang.cms.util.PropertyUtil;
import org.loushang.next.dao.Column;
import org.loushang.next.dao.Table;
import org.loushang.next.dao.Transient;

/**
 * Stand-in for the document store's file: one file of a document, with its class (bizClass).
 * The description is a row of CMS_FILE; the bytes lie in the folder of the setting "storepath"
 * (cms.properties, relative to the working directory) under the file ID.
 */
@Table(tableName = "CMS_FILE", keyFields = "fileID")
public class FileElement {
    private String fileID;
    private String docID;
    private String fileName;
    private String fileType;
    private String bizClass;
    @Column(name = "FILE_SIZE")
    private long size;
    private String storeTypeRef;
    private String creatorID;
    private Date createTime;
    /** New content, written when the file is added or modified. */
    @Transient
    private InputStream inputStream;

    public FileElement() {
    }

    FileElement(String fileID, String fileName, String fileType, String bizClass, long size, InputStream in,
            String storeTypeRef) {
        this.fileID = fileID;
        this.fileName = fileName;
        this.fileType = fileType;
        this.bizClass = bizClass;
        this.size = size;
        this.inputStream = in;
        this.storeTypeRef = storeTypeRef;
    }

    public String getFileID() {
        return fileID;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getBizClass() {
        return bizClass;
    }

    public long getSize() {
        return size;
    }

    public String getStoreTypeRef() {
        return storeTypeRef;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(String creatorID) {
        this.creatorID = creatorID;
    }

    /** Sets new content; the document writes it on modify. */
    public void setInputStream(InputStream in) {
        this.inputStream = in;
    }

    /** The path of the stored bytes on this machine. */
    public String getRealFileURL() {
        return realFile().getAbsolutePath();
    }

    /** Opens the stored bytes; the caller closes the stream. */
    public InputStream getInputStreamDirect() {
        try {
            return new FileInputStream(realFile());
        } catch (FileNotFoundException e) {
            throw new CMException("no content for file " + fileID, e);
        }
    }

    /** Copies the stored bytes to the stream, which stays open. */
    public void writeOutputStream(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(realFile());
        try {
            copy(in, out);
        } finally {
            in.close();
        }
    }

    void attach(String docID) {
        this.docID = docID;
        this.createTime = new Date();
    }

    String getDocID() {
        return docID;
    }

    File realFile() {
        return new File(PropertyUtil.get("storepath"), fileID);
    }

    /** Writes and closes the pending content, if any. */
    void storeContent() {
        if (inputStream == null) {
            return;
        }
        File file = realFile();
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                copy(inputStream, out);
            } finally {
                out.close();
                inputStream.close();
                inputStream = null;
            }
        } catch (IOException e) {
            throw new CMException("cannot store file " + fileID, e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
