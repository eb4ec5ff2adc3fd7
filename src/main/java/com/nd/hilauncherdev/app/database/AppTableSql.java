/*
 * Holds AppTable's CREATE statement, with a trailing slot for extra columns, and an update that
 * counts uses of a single component.
 */
package com.nd.hilauncherdev.app.database;

public class AppTableSql {

	/**
	 * %1$s at the end of the column list takes extra column definitions, each starting with a
	 * comma; onCreate fills it with sub_type and web_app_id.
	 */
	public static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS 'AppTable' " +
            "('_id' INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "'pck' varchar(100) NOT NULL, " +
            "'cls' varchar(100) NOT NULL, " +
            "'tit' varchar(100) NOT NULL, " +
            "'scr' INTEGER default 0, " +
            "'pos' INTEGER, " +
            "'con' INTEGER default 0, " +
            "'type' INTEGER default 0, " +
            "'time' INTEGER, " +
            "'used' INTEGER default 0, " +
            "'cellx' INTEGER default 0, " +
            "'celly' INTEGER default 0, " +
            "'pinyin' varchar(100), " +
            "'issys' INTEGER default 0, " +
            "'ishidden' INTEGER default 0%1$s)";

    public static String incrementUsedSql(String packageName, String name) {
        // Matches on both pck and cls, so only that component's row is incremented; the names are
        // inserted without escaping.
        String formatSql = "update AppTable set used = used + 1 where pck = '%s' and cls = '%s'";
        return String.format(formatSql, packageName, name);
    }
}
