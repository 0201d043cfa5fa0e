/*
 * Uploads write the bytes and the non-null entries as files named by a random 32-hex id; a
 * download reads the file back only for such an id naming an existing file, throwing
 * IllegalArgumentException otherwise, and never reads userId.
 */
package com.caldanor.api.rc.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import com.caldanor.api.rc.IRCOpenService;

/**
 * Stand-in for the remote resource centre: a document's bytes are kept on this machine in the
 * folder "rc-store" of the system temp dir, under its document ID, and the upload's entries
 * (name, uid, biz, bizClass, bizKey) beside them in "ID.properties".
 */
public class RCOpenService implements IRCOpenService {
    private final File folder = new File(System.getProperty("java.io.tmpdir"), "rc-store");

    public Map uploadForService(byte[] content, Map params) {
        String docId = UUID.randomUUID().toString().replace("-", "");
        Properties entries = new Properties();
        for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() != null && entry.getValue() != null) {
                entries.setProperty(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        folder.mkdirs();
        try {
            Files.write(new File(folder, docId).toPath(), content);
            OutputStream out = new FileOutputStream(new File(folder, docId + ".properties"));
            try {
                entries.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot keep document " + docId, e);
        }
        Map answer = new HashMap();
        answer.put("docid", docId);
        return answer;
    }

    public byte[] downloadForService(String docId, String userId) {
        File file = new File(folder, String.valueOf(docId));
        if (docId == null || !docId.matches("[0-9a-f]{32}") || !file.isFile()) {
            throw new IllegalArgumentException("no document " + docId);
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read document " + docId, e);
        }
    }
}
