package org.loushang.next.core;

/**
 * Stand-in for the platform's business error.
 */
public class BusinessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }
}
