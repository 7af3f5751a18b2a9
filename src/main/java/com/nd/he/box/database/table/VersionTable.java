/*
 * Reads and updates the versions table, which holds an app version string and a numeric data
 * version. Both readers take the first row from queryAll. When no row exists, getDataVersion falls
 * back to the current time in milliseconds and version() falls back to null. setDataVersion writes
 * the value into the row matched by version(), then logs the SQL and the re-read value.
 */
package com.nd.he.box.database.table;

import android.util.Log;

import com.litesuits.orm.db.annotation.Table;
import com.nd.he.box.database.DatabaseManager;

import java.util.Date;
import java.util.List;

@Table("versions")
public class VersionTable {
    /**
     * These constants hold the table's two column names.
     */
    public static final String VERSION = "version";
    public static final String DBVERSION = "data_version";

    private String version;
    private long data_version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getData_version() {
        return data_version;
    }

    public void setData_version(long data_version) {
        this.data_version = data_version;
    }

    public static long getDataVersion() {
        List<VersionTable> versionTables = DatabaseManager.getInstance().queryAll(VersionTable.class);
        if (versionTables != null && versionTables.size() > 0 && versionTables.get(0) != null) {
            return versionTables.get(0).getData_version();
        }
        // With no row, each call returns a fresh timestamp, so two calls can give different
        // values.
        return new Date().getTime();
    }

    public static String version() {
        List<VersionTable> versionTables = DatabaseManager.getInstance().queryAll(VersionTable.class);
        if (versionTables != null && versionTables.size() > 0 && versionTables.get(0) != null) {
            return versionTables.get(0).getVersion();
        }
        return null;
    }

    public static void setDataVersion(long data_version) {
        // The row is matched by version(). If no row exists, string concatenation turns null into
        // the text null, and the WHERE clause compares against 'null'.
        String sql = "update versions set data_version ='"+data_version+"' where version = '"+version()+"';";
        Log.e("sgl", "=-----------" + sql);
        DatabaseManager.getInstance().execSql(sql);
        Log.e("sgl", "=-------" + getDataVersion());
    }
}
