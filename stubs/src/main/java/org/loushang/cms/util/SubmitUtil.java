package org.loushang.cms.util;

import org.loushang.cms.core.component.document.api.SubmitOperator;
import org.loushang.cms.exception.CMException;

/**
 * Stand-in for the document store's hook after an upload: the SubmitOperator class named by the
 * setting "submitoperator" of cms.properties, or null when none is set.
 */
public class SubmitUtil {

    public static SubmitOperator getSubmitOperator() {
        String className = PropertyUtil.get("submitoperator");
        if (className == null || className.trim().length() == 0) {
            return null;
        }
        try {
            return (SubmitOperator) Class.forName(className.trim()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CMException("cannot create " + className, e);
        }
    }
}
