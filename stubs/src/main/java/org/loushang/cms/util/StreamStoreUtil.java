package org.loushang.cms.util;

import org.loushang.cms.core.component.document.impl.AbstractFileStreamStore;

/**
 * Stand-in for the document store's registry of stream store areas. Every area keeps its bytes in
 * the same folder here, so any named area exists; a blank name has none.
 */
public class StreamStoreUtil {

    /** The store area of that name, or null. */
    public static Object getByString(String name) {
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        return new AbstractFileStreamStore(name.trim()) { };
    }
}
