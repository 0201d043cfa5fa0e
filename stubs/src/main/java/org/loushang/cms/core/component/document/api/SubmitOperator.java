package org.loushang.cms.core.component.document.api;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the document store's hook after an upload; false makes the upload undo the file.
 */
public interface SubmitOperator {

    boolean submit(HttpServletRequest request);
}
