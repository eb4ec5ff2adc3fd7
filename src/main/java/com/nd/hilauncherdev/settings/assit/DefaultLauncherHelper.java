/*
 * Stores and reads the chosen default app for each intent category in an app_default_launcher
 * table of LauncherDatabase, and opens web pages through AppResolverSelectActivity. Each database
 * method first calls openDatabase, which creates the table if it is missing. The method then
 * queries or changes rows and closes the database in finally. Rows are found with LIKE
 * '%appintent%', so a category matches any stored value that contains it as a substring. The two
 * URL methods start the same activity with the target address carried in an extra.
 */
package com.nd.hilauncherdev.settings.assit;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.nd.hilauncherdev.app.activity.AppResolverSelectActivity;
import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

/**
 * 默认Launcher类
 */
public class DefaultLauncherHelper {

    /**
     * 设置默认Launcher
     *
     * @param context   Context
     * @param appPkg    包名
     * @param appCls    Launcher类名称
     * @param appintent 默认Launcher的Intent类别
     */
    public static void setDefaultLauncher(Context context, String appPkg, String appCls, String appintent) {
        Cursor cursor = null;

        LauncherDatabase database = openDatabase(context);
        try {
            // The pattern wraps appintent in %. For example "HOME" matches a stored
            // "android.intent.category.HOME".
            cursor = database.query("select * from app_default_launcher where app_intent like ?", new String[]{"%" + appintent + "%"});
            // An existing match is updated and otherwise a row is inserted. The update uses the
            // same LIKE pattern, so every matching row gets the new package and class.
            if (cursor != null && cursor.getCount() > 0) {
                //Update
                database.execSQL("update app_default_launcher set app_pkg = ?, app_cls = ? where app_intent like ?", new String[]{appPkg, appCls, "%" + appintent + "%"});
            } else {
                //Insert
                database.execSQL("insert into app_default_launcher(app_intent, app_pkg, app_cls) values(?, ?, ?)", new String[]{appintent, appPkg, appCls});
            }
        } catch (Exception e) {
            // Errors are only logged; the caller is not told whether the write happened.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is opened before the try, so an exception from openDatabase propagates
            // to the caller instead of being caught here.
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 清空默认Launcher
     *
     * @param context Context
     */
    public static void clearDefaultLauncher(Context context) {
        // Removes every stored default, for all intent categories.
        LauncherDatabase database = openDatabase(context);
        try {
            //Delete
            database.execSQL("delete from app_default_launcher");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * @param context   Context
     * @param appintent 默认Launcher的Intent类别
     * @return 默认的桌面应用，格式为：String[] { packagename, classname }
     */
    public static String[] getDefaultLauncher(Context context, String appintent) {
        Cursor cursor = null;

        LauncherDatabase database = null;
        try {
            // Unlike setDefaultLauncher, opening happens inside the try, so a failure there is
            // logged and yields null.
            database = openDatabase(context);
            cursor = database.query("select * from app_default_launcher where app_intent like ?", new String[]{"%" + appintent + "%"});
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is read, even when the pattern matches several.
                cursor.moveToFirst();
                return new String[]{cursor.getString(cursor.getColumnIndex("app_pkg")), cursor.getString(cursor.getColumnIndex("app_cls"))};
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        // Null means no matching row or an error.
        return null;
    }

    /**
     * 打开特指网页
     *
     * @param url    网址
     * @param domain 来源
     */
    public static void openUrl(Context context, String url, String domain) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The data is a fixed address; the page to open travels in the "url" extra, and the
            // explicit class decides the receiving activity.
            intent.setData(Uri.parse("http://www.google.com"));
            intent.setClass(context, AppResolverSelectActivity.class);
            // NEW_TASK allows starting from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("from", domain);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带统计信息的打开网页方法
     *
     * @param context     上下文
     * @param url         url地址
     * @param siteId      站点id
     * @param siteAdType  是否历史记录
     */
    public static void openUrlWithStat(Context context, String url,
                                       String siteId, boolean siteAdType) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.google.com"));
            intent.setClass(context, AppResolverSelectActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            // The source is always "from_nav" here, unlike openUrl, which takes it as a parameter.
            intent.putExtra("from", "from_nav");
            // The statistics extras are attached only when siteId is non-null.
            if (siteId != null) {
                intent.putExtra("stat_site_id", siteId);
                intent.putExtra("stat_is_history",
                        siteAdType);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开数据库，并确保存放各类 Intent 默认应用的表已建立
     */
    private static LauncherDatabase openDatabase(Context context) {
        // Every public database method goes through here, so their queries never run before the
        // table exists.
        LauncherDatabase database = LauncherDatabase.getInstance(context);
        database.execSQL("create table if not exists app_default_launcher (app_intent text, app_pkg text, app_cls text)");
        return database;
    }
}
