/*
 * Saves a theme series as its own row in the Theme table and tags each member theme with the
 * series id. saveSeriesToDb splits the pipe-separated member ids into a quoted IN list. It checks
 * for an existing type-3 row with the series id, updates ID_FLAG on the member rows, and inserts
 * the series row only when none exists. Every value is embedded as an SQL literal after its single
 * quotes are doubled. The result is true only when both statements report success, and the cursor
 * and database are closed in the finally block.
 */
package com.nd.hilauncherdev.theme.h;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.theme.db.ThemeDatabase;

public class ThemeSeriesDb {

    /**
     * 保存主题系列的信息到数据库
     *
     * @param themeSeriesInfo
     * @return
     */
    public static boolean saveSeriesToDb(ThemeSeriesInfo themeSeriesInfo) {
        boolean bRet = false;
        // Returns false before any database work when there is nothing to save.
        if (themeSeriesInfo == null || TextUtils.isEmpty(themeSeriesInfo.themeIds))
            return bRet;
        ThemeDatabase database = null;
        Cursor cursor = null;
        try {
            String queryId = "";
            // split takes a regex, so the pipe must be escaped; "a|b|c" yields three ids, and
            // trailing empty segments are dropped.
            String[] idArr = themeSeriesInfo.themeIds.split("\\|");
            if (idArr == null)
                return bRet;
            for (int i = 0; i < idArr.length; i++) {
                if (i != 0)
                    queryId += ",";
                // Example: themeIds "a|b" produce queryId "'a','b'" for the IN clause below.
                queryId += "'" + escapeSql(idArr[i]) + "'";
            }

            database = ThemeDatabase.getInstance(LauncherApp.getAppContext());
            String querySql = "select * from Theme WHERE ID='" + escapeSql(themeSeriesInfo.id) + "' AND type=3";
            cursor = database.query(querySql);
            boolean bExistSeries = false;
            // Only the row count is read; any matching row means the series already exists.
            if (cursor != null && cursor.getCount() > 0)
                bExistSeries = true;

            // Runs whether or not the series exists, so saving again re-tags the member themes
            // with this series id.
            String updateSql = "update 'Theme' set ID_FLAG='" + escapeSql(themeSeriesInfo.id)
                    + "' WHERE ID in (" + queryId + ")";

            // The series row stores the pipe-joined member ids in ID_FLAG, the reverse of the
            // member rows, and type 3 matches the existence query above. The unquoted %s slots
            // take numbers directly.
            String insertSql = String.format(
                    "INSERT INTO 'Theme'('ID','NAME','EN_NAME','DESC','EN_DESC','Version'," +
                            "'type','pandaflag','versioncode','base_density','ID_FLAG','PATH','install_time'," +
                            "'use_time','use_count','support_v6','guarded','guarded_version','res_type','launcher_min_version')" +
                            " VALUES('%s','%s','%s','%s','%s','%s','%s',%s,%s,%s,'%s','%s',%s,%s,%s,%s,%s,%s,%s,%s)",
                    escapeSql(themeSeriesInfo.id),
                    escapeSql(themeSeriesInfo.name),
                    escapeSql(themeSeriesInfo.enName),
                    escapeSql(themeSeriesInfo.desc),
                    "",
                    "1.0",
                    3,
                    -1,
                    1,
                    1.5,
                    escapeSql(themeSeriesInfo.themeIds),
                    "",
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    0,
                    1,
                    0,
                    1,
                    0,
                    5998
            );

            boolean hasUpdate = database.execSQL(updateSql);
            boolean hasInsert = false;
            if (!bExistSeries) {
                hasInsert = database.execSQL(insertSql);
            } else {
                // An existing series row is kept as it is, so its name and description are not
                // refreshed.
                hasInsert = true;
            }
            if (hasUpdate && hasInsert) {
                bRet = true;
                Log.e("ThemeManagerFactory", "save to db seriesId=" + themeSeriesInfo.id + " successful...");
            } else {
                Log.e("ThemeManagerFactory", "save to db seriesId=" + themeSeriesInfo.id + " failed...");
            }
        } catch (Exception e) {
            // Any exception is logged and turns the result into false; the finally block still
            // releases the resources.
            e.printStackTrace();
            Log.e("ThemeManagerFactory", "save to db seriesId=" + themeSeriesInfo.id + " failed...");
            bRet = false;
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }

        return bRet;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Example: "O'Neil" becomes "O''Neil". A null passes through and is formatted as the text
        // null.
        return value == null ? null : value.replace("'", "''");
    }
}
