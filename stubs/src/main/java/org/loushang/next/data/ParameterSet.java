package org.loushang.next.data;

import java.util.HashMap;

/**
 * Stand-in for the platform's parameter set: a raw map of query conditions. Keys of the form
 * FIELD@OP (@=, @LIKE, @>, @<, @>=, @<=) become WHERE conditions in BaseJdbcDao; "start" and
 * "limit" page the result.
 */
@SuppressWarnings("rawtypes")
public class ParameterSet extends HashMap {
    private static final long serialVersionUID = 1L;
}
