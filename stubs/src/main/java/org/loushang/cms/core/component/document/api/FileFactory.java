package org.loushang.cms.core.component.document.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.loushang.cms.core.component.document.impl.FileElementDao;
import org.loushang.cms.exception.CMException;
import org.loushang.next.dao.DaoFactory;

/**
 * Stand-in for the document store's file factory: creates, finds, deletes and zips files.
 */
public class FileFactory {
    /** Store type of files created without one. */
    private static final String DEFAULT_STORE_TYPE = "f";

    public static FileElement createFileElement(String fileName, String fileType, String bizClass, long size,
            InputStream in) {
        return createFileElement(fileName, fileType, bizClass, size, in, DEFAULT_STORE_TYPE);
    }

    /**
     * A new file, not yet in a document; a null type is taken from the name's extension.
     */
    public static FileElement createFileElement(String fileName, String fileType, String bizClass, long size,
            InputStream in, String storeType) {
        if (fileType == null && fileName != null && fileName.lastIndexOf('.') >= 0) {
            fileType = fileName.substring(fileName.lastIndexOf('.') + 1);
        }
        return new FileElement(UUID.randomUUID().toString().replace("-", ""), fileName, fileType, bizClass, size, in,
                storeType);
    }

    /** The file with that ID, or null. */
    public static FileElement getFileElement(String fileID) {
        return dao().get(fileID);
    }

    /** Deletes the file's description and bytes. */
    public static void deleteFileElement(FileElement file) {
        dao().delete(file);
        file.realFile().delete();
    }

    /** Writes a zip of the files to the stream, which stays open; a repeated name gets its file ID. */
    public static void getCompressedArchive(List<String> fileIDs, OutputStream out) throws IOException {
        List<FileElement> files = new ArrayList<FileElement>();
        for (String id : fileIDs) {
            FileElement file = getFileElement(id);
            if (file == null) {
                throw new CMException("no file " + id);
            }
            files.add(file);
        }
        ZipOutputStream zip = new ZipOutputStream(out);
        Set<String> names = new HashSet<String>();
        for (FileElement file : files) {
            String name = names.add(file.getFileName()) ? file.getFileName() : file.getFileID() + "_" + file.getFileName();
            zip.putNextEntry(new ZipEntry(name));
            file.writeOutputStream(zip);
            zip.closeEntry();
        }
        zip.finish();
    }

    private static FileElementDao dao() {
        return (FileElementDao) DaoFactory.getDao(FileElementDao.class);
    }
}
