package com.caldanor.gcloud.sc.print.client;

import com.caldanor.gcloud.common.attachment.AttachmentUtil;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Map;

import org.loushang.persistent.jdbc.datasource.DataSourceFactory;

/** Stores print test data: rows in the dataSource database and template files in the document store. */
public class PrintFixtures {

	public static void sql(String sql, Object... args) throws Exception {
		try (Connection conn = DataSourceFactory.defaultFactory.getDataSource("dataSource").getConnection();
				PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * A template of the model with type "word" of form "f1": its file is saved as the model's print
	 * template under the business id docId (null saves none), and the document id the template store
	 * answers is the template's; that id is returned.
	 */
	public static String template(String id, String modelId, String modelTypeId, String docId, byte[] file)
			throws Exception {
		if (file != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("modelId", modelId);
			docId = AttachmentUtil.getInstance().savePrintTtemplate(modelId, docId, id + ".docx", "docx",
					file.length, new ByteArrayInputStream(file), map);
		}
		sql("INSERT INTO SC_PRINT_TEMPLATE VALUES (?,?,?,?,?,?,?)", id, modelId, modelTypeId, "f1", "word",
				"Template " + id, docId);
		return docId;
	}
}
