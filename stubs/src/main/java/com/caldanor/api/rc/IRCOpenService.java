package com.caldanor.api.rc;

import java.util.Map;

/**
 * Stand-in for the remote resource centre's open service ("openAPIService"): keeps uploaded
 * documents and hands them back by document ID.
 */
public interface IRCOpenService {

    /** Keeps the bytes with the describing entries of params; the answer holds the "docid". */
    Map uploadForService(byte[] content, Map params);

    /** The bytes of the document kept under docId. */
    byte[] downloadForService(String docId, String userId);
}
