package org.loushang.cms.core.component.document.impl;

/**
 * Stand-in for the document store's stream store area: only its type code, which files stored
 * there record as their store type.
 */
public abstract class AbstractFileStreamStore {
    public final String storeAreaType;

    protected AbstractFileStreamStore(String storeAreaType) {
        this.storeAreaType = storeAreaType;
    }
}
