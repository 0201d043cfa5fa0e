package org.loushang.next.data;

import java.io.Serializable;

/**
 * Stand-in for the platform's base bean; its subclasses' fields are the stored columns.
 */
public class StatefulDatabean implements Serializable {
    private static final long serialVersionUID = 1L;
}
