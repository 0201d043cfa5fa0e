/*
 * Builds one H2 data source per name from the properties name.url, name.user and name.password,
 * and caches it. The schema scripts run only on a name's first request, each split on semicolons
 * with blank pieces skipped.
 */
package org.loushang.persistent.jdbc.datasource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;

import com.caldanor.hsf.config.ResourceFolder;

/**
 * Stand-in for the platform's data source factory: the data source "dataSource" is an H2 database
 * whose url, user and password come from datasource.properties; at first use the schema scripts
 * that each part ships (schema/*.sql) create the tables.
 */
public class DataSourceFactory {
    public static final DataSourceFactory defaultFactory = new DataSourceFactory();
    private final Map<String, DataSource> dataSources = new HashMap<String, DataSource>();

    public synchronized DataSource getDataSource(String name) {
        DataSource dataSource = dataSources.get(name);
        if (dataSource == null) {
            Properties settings = new Properties();
            try (InputStream in = DataSourceFactory.class.getClassLoader().getResourceAsStream("datasource.properties")) {
                settings.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read datasource.properties", e);
            }
            JdbcDataSource h2 = new JdbcDataSource();
            h2.setURL(settings.getProperty(name + ".url"));
            h2.setUser(settings.getProperty(name + ".user"));
            h2.setPassword(settings.getProperty(name + ".password"));
            createTables(h2);
            dataSource = h2;
            dataSources.put(name, dataSource);
        }
        return dataSource;
    }

    private static void createTables(DataSource dataSource) {
        try (Connection conn = dataSource.getConnection(); Statement st = conn.createStatement()) {
            for (File script : ResourceFolder.list("schema", ".sql")) {
                String text = new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8);
                for (String sql : text.split(";")) {
                    if (!sql.trim().isEmpty()) {
                        st.execute(sql);
                    }
                }
            }
        } catch (SQLException | IOException e) {
            throw new IllegalStateException("cannot create the tables", e);
        }
    }
}
