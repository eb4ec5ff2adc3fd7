/*
 * Builds raw SQL strings to insert and delete AppUpgradeTable rows, doubling the single quotes in
 * text values before they go inside quoted literals.
 */
package com.nd.hilauncherdev.app.database;

import com.nd.hilauncherdev.drawer.holder.UpgradeAppInfo;

/**
 * 应用升级表（AppUpgradeTable）的SQL语句
 */
public class AppUpgradeSql {

    public static String insertUpgradeSql(UpgradeAppInfo info) {
        String sql = "insert into AppUpgradeTable(" +
                "name,pkg,upgrade_url,state,version) values(" +
                "'%s','%s','%s','%s',%d)";
        // versionCode fills %d, so it must be integral or String.format throws.
        return String.format(sql,quote(info.name), quote(info.packageName), quote(info.downloadUrl),
                quote(info.status), info.versionCode);
    }
    public static String deleteUpgradeSql(String pkg, int version) {
        String deleteSql = "delete from %s where %s = '%s' and %s <= %d " ;
        // Deletes the package's rows whose version is at or below the given one; for example,
        // version 12 removes 10 and 12 but keeps 13.
        return String.format(deleteSql, "AppUpgradeTable", "pkg", quote(pkg), "version", version);
    }

    private static String quote(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}
