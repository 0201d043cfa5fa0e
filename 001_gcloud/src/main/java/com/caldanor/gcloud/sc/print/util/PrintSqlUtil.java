/*
 * Exports the rows of a caller-supplied SELECT as INSERT statement text. Result-set metadata
 * supplies the table name, the column list and whether each value is quoted. Statements are built
 * row by row in one buffer that is cleared if any SQLException occurs. All JDBC resources are
 * closed in the finally block, each close guarded by its own try.
 */
package com.caldanor.gcloud.sc.print.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import org.loushang.persistent.jdbc.datasource.DataSourceFactory;

public class PrintSqlUtil {

    /**
     * Runs the query on the "dataSource" source and returns one INSERT statement per result row,
     * each ended by ";\n". An empty result or an SQLException yields "".
     */
    public static String generateInsertSql(String sql) {

        // Collects the statements of all rows; the catch block empties it, so the result is either
        // every row or nothing.
        StringBuffer insertSql = new StringBuffer();

        // The connection is not passed in but taken from the source registered as "dataSource", so
        // the query runs against that database only.
        DataSource dataSource = DataSourceFactory.defaultFactory.getDataSource("dataSource");
        Connection conn = null;
        PreparedStatement sessionPset = null;
        PreparedStatement activeSessionPset = null;
        ResultSet rs = null;
        try {
            conn = dataSource.getConnection();
            // 生成主事表的查询结果
            activeSessionPset = conn.prepareStatement(sql);
            // The caller's SQL is prepared and run as is with no parameters, so it must be a
            // complete query.
            rs = activeSessionPset.executeQuery();
            // 生成每张表每行的插入语句
            while (rs.next()) {
                // Only column 1 is asked for its table, so a join yields statements that all name
                // the first column's table.
                String tableName = rs.getMetaData().getTableName(1).toUpperCase();
                // 插入语句
                StringBuffer insertKeySql = new StringBuffer();
                StringBuffer insertValueSql = new StringBuffer();
                insertKeySql.append(" INSERT INTO ").append(tableName).append(" ( ");
                insertValueSql.append(" VALUES (");
                // Each statement lists every column of the result, in result order, so a SELECT
                // with computed or aliased columns produces column names the target table may not
                // have.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // 对每个属性进行处理
                    String fieldName = rs.getMetaData().getColumnName(i);
                    insertKeySql.append(fieldName);
                    // Lookup by label means a duplicated column name, common in joins, repeats the
                    // value of its first occurrence.
                    String fieldValue = rs.getString(fieldName);
                    // Character, date and time values are quoted and escaped; all other types go in
                    // as the raw getString text.
                    int columnType = rs.getMetaData().getColumnType(i);
                    if (columnType == Types.VARCHAR || columnType == Types.CHAR || columnType == Types.LONGVARCHAR
                            || columnType == Types.NCHAR || columnType == Types.NVARCHAR || columnType == Types.LONGNVARCHAR
                            || columnType == Types.CLOB || columnType == Types.NCLOB || columnType == Types.DATE
                            || columnType == Types.TIME || columnType == Types.TIMESTAMP) {
                        if (fieldValue == null) {
                            // A null string appended to a StringBuffer becomes the characters
                            // null, giving SQL NULL instead of an empty quoted string.
                            insertValueSql.append(fieldValue);
                        } else {
                            // 单引号转义，避免生成的语句被值截断
                            insertValueSql.append("'").append(fieldValue.replace("'", "''")).append("'");
                        }
                    } else {
                        // Numbers and other types are written unquoted and unescaped; a null
                        // becomes the word null.
                        insertValueSql.append(fieldValue);
                    }
                    // Closing parentheses go after the last column and commas between the others;
                    // with columns ID and NAME the two halves read "( ID,NAME )" and "(5,'a''b'
                    // )".
                    if (i == rs.getMetaData().getColumnCount()) {
                        insertKeySql.append(" )");
                        insertValueSql.append(" )");
                    } else {
                        insertKeySql.append(",");
                        insertValueSql.append(",");
                    }

                }
                // Every statement ends with ";\n", so a three-row result gives three lines, each
                // one INSERT.
                insertSql.append(insertKeySql.toString()).append(insertValueSql.toString()).append(";\n");
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // An error partway through discards statements already built for earlier rows.
            insertSql.setLength(0);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                if (sessionPset != null) {
                    sessionPset.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                if (activeSessionPset != null) {
                    activeSessionPset.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                // The connection is closed only if it is still open.
                if (conn != null && !conn.isClosed()) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Returns "" both for a query with no rows and for a failed one.
        return insertSql.toString();
    }
    
}
