/*
 * Builds raw SQL strings for AppRecomTable: one insert, plus a select and a delete by type and by
 * package. Each text value is escaped by doubling its single quotes before it goes inside a quoted
 * literal.
 */
package com.nd.hilauncherdev.app.database;

import com.nd.hilauncherdev.drawer.holder.FolderAppInfo;

/**
 * 应用推荐表（AppRecomTable）的SQL语句
 */
public class AppRecommendSql {


    public static String insertRecommendSql(FolderAppInfo info) {
        String sql = "insert into AppRecomTable(" +
                "name,pkg,icon,desc,size,type) values(" +
                "'%s','%s','%s','%s',%s,'%s')";
        // size fills an unquoted %s, so it is inserted as its string form without escaping, while
        // every other value goes through quote.
        return String.format(sql, quote(info.name), quote(info.packageName), quote(info.iconUrl), quote(info.desc),
                info.size, quote(info.srcType));
    }
    public static String deleteRecommendByType(String type) {
        return "delete from AppRecomTable where type = '" + quote(type) + "'";
    }
    public static String selectRecommendByType(String type) {
        return "select * from AppRecomTable where type = '" + quote(type) + "'";
    }
    public static String selectRecommendByPkg(String pkg) {
        return "select * from AppRecomTable where pkg = '" + quote(pkg) + "'";
    }
    public static String deleteRecommendByPkg(String pkg) {
        return "delete from AppRecomTable where pkg = '" + quote(pkg) + "'";
    }

    private static String quote(Object value) {
        // Doubles each apostrophe, so O'Neil becomes O''Neil; a null value becomes the text
        // "null".
        return String.valueOf(value).replace("'", "''");
    }

}
