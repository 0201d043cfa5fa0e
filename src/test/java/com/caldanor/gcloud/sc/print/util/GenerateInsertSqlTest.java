/*
 * Checks that PrintSqlUtil.generateInsertSql and GCloudSqlUtil.generateInsertSql write the same
 * INSERT text for a query's rows, and that running that text rebuilds the rows. Each test fills a
 * table, takes the SQL, empties the table, executes the SQL with its ending removed and reads the
 * row back.
 */
package com.caldanor.gcloud.sc.print.util;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

import org.junit.Test;
import org.loushang.persistent.jdbc.datasource.DataSourceFactory;

public class GenerateInsertSqlTest {

	@Test
	public void bothCopiesGiveInsertsThatRebuildTheRows() throws Exception {
		DataSource ds = DataSourceFactory.defaultFactory.getDataSource("dataSource");
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE IF NOT EXISTS T_GEN_SQL (NAME VARCHAR(20), QTY INT, NOTE VARCHAR(20))");
			// CREATE TABLE IF NOT EXISTS keeps rows of earlier runs, so the table is emptied
			// first.
			st.execute("DELETE FROM T_GEN_SQL");
			// The doubled quote stores the name O'Neil.
			st.execute("INSERT INTO T_GEN_SQL VALUES ('O''Neil', 2, NULL)");
			String sql = PrintSqlUtil.generateInsertSql("SELECT NAME, QTY, NOTE FROM T_GEN_SQL");
			// The exact form: a leading space, columns joined by commas, text quoted with its
			// quote doubled, the number unquoted, NULL as lowercase null, and ";\n" after each
			// row.
			assertEquals(" INSERT INTO T_GEN_SQL ( NAME,QTY,NOTE ) VALUES ('O''Neil',2,null );\n", sql);
			assertEquals(sql, GCloudSqlUtil.generateInsertSql("SELECT NAME, QTY, NOTE FROM T_GEN_SQL"));
			st.execute("DELETE FROM T_GEN_SQL");
			// The ";\n" ending is removed so the text runs as one statement.
			st.execute(sql.replace(";\n", ""));
			try (ResultSet rs = st.executeQuery("SELECT NAME, QTY, NOTE FROM T_GEN_SQL")) {
				rs.next();
				assertEquals("O'Neil", rs.getString(1));
				assertEquals(2, rs.getInt(2));
				assertEquals(null, rs.getString(3));
			}
			// A query with no rows gives "".
			assertEquals("", PrintSqlUtil.generateInsertSql("SELECT NAME FROM T_GEN_SQL WHERE 1=0"));
			// A query that fails, here on an unknown table, also gives "" rather than an
			// exception.
			assertEquals("", GCloudSqlUtil.generateInsertSql("SELECT * FROM NO_SUCH_TABLE"));
		}
	}

	@Test
	public void bothCopiesQuoteCharAndDateValues() throws Exception {
		DataSource ds = DataSourceFactory.defaultFactory.getDataSource("dataSource");
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE IF NOT EXISTS T_GEN_SQL2 (CODE CHAR(3), D DATE, TS TIMESTAMP)");
			st.execute("DELETE FROM T_GEN_SQL2");
			st.execute("INSERT INTO T_GEN_SQL2 VALUES ('A1', DATE '2024-03-07', TIMESTAMP '2024-03-07 10:20:30')");
			String sql = PrintSqlUtil.generateInsertSql("SELECT CODE, D, TS FROM T_GEN_SQL2");
			assertEquals(sql, GCloudSqlUtil.generateInsertSql("SELECT CODE, D, TS FROM T_GEN_SQL2"));
			st.execute("DELETE FROM T_GEN_SQL2");
			st.execute(sql.replace(";\n", ""));
			try (ResultSet rs = st.executeQuery("SELECT CODE, D, TS FROM T_GEN_SQL2")) {
				rs.next();
				// CHAR(3) pads "A1" with a space, and the padded value survives the round trip.
				assertEquals("A1 ", rs.getString(1));
				// Date and timestamp values come back unchanged, so the generated text must quote
				// them in a form the database reads back.
				assertEquals("2024-03-07", rs.getString(2));
				assertEquals("2024-03-07 10:20:30", rs.getString(3));
			}
		}
	}
}
