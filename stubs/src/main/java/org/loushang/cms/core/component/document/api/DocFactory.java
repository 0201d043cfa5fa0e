package org.loushang.cms.core.component.document.api;

import java.util.Map;
import java.util.UUID;

import org.loushang.cms.core.component.document.impl.DocumentDao;
import org.loushang.cms.exception.CMException;
import org.loushang.next.dao.DaoFactory;

/**
 * Stand-in for the document store's document factory: one document per business object and
 * business category.
 */
public class DocFactory {

    /** The document of the business object in that category, or null. */
    public static Document getDocumentByProcessObjID(String processObjID, String bizClass) {
        return dao().find(processObjID, bizClass);
    }

    /** Creates a document from BIZ_CLASS, PROCESS_OBJ_ID and, if given, ENCRYPTION_ALG. */
    public static Document createDocument(Map props) {
        Object bizClass = props.get("BIZ_CLASS");
        Object processObjID = props.get("PROCESS_OBJ_ID");
        if (bizClass == null || processObjID == null) {
            throw new CMException("BIZ_CLASS and PROCESS_OBJ_ID are required");
        }
        Object alg = props.get("ENCRYPTION_ALG");
        Document doc = new Document(UUID.randomUUID().toString().replace("-", ""), bizClass.toString(),
                processObjID.toString(), alg == null ? null : alg.toString());
        return dao().insert(doc);
    }

    private static DocumentDao dao() {
        return (DocumentDao) DaoFactory.getDao(DocumentDao.class);
    }
}
