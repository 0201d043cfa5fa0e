package org.loushang.next.upload;

/**
 * Stand-in for the platform's upload exception: a request beyond the allowed size (the message
 * holds the limit).
 */
public class MaxLengthExceededException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MaxLengthExceededException(String maxLength) {
        super(maxLength);
    }
}
