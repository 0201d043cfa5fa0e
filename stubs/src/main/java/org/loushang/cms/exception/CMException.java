package org.loushang.cms.exception;

/**
 * Stand-in for the document store's exception (unchecked).
 */
public class CMException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CMException(String message) {
        super(message);
    }

    public CMException(String message, Throwable cause) {
        super(message, cause);
    }
}
