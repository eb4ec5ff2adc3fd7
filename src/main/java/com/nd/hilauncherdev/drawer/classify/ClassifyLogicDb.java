/*
 * Supplies a mapping from package name to category from a bundled SQLite database. The single
 * instance is built on the first getInstance call, which unzips the database from assets into the
 * app's database folder when the file is absent. loadClassifyMap then opens that database on each
 * call and reads its app_items table into a map.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.nd.hilauncherdev.kitset.util.ZipUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Drawer 应用标签数据库操作类
 */
public class ClassifyLogicDb {

    private static ClassifyLogicDb instance;

    private ClassifyLogicDb(Context context) {
        copyDatabaseIfMissing(context);
    }

    /**
     * 获取ClassifyLogicDb实例
     */
    public static ClassifyLogicDb getInstance(Context context) {
        // Only the first caller's context is used to build the instance; later contexts are
        // ignored here.
        if (instance == null) {
            instance = new ClassifyLogicDb(context);
        }
        return instance;
    }

    /**
     * 查询到应用包名和分类的映射表
     */
    public HashMap loadClassifyMap(Context context) {
        SQLiteDatabase appItemDB = null;
        Cursor itemCursor = null;
        HashMap mAppMaps = null;
        try {
            appItemDB = context.openOrCreateDatabase("drawer_classify_logic.db", Context.MODE_PRIVATE, null);
            String sqlString = "select * from app_items";
            itemCursor = appItemDB.rawQuery(sqlString, null);
            // An empty table leaves mAppMaps null, so callers get null rather than an empty map,
            // just as they do after any exception.
            if (itemCursor != null && itemCursor.getCount() > 0) {
                mAppMaps = new HashMap();
                while (itemCursor.moveToNext()) {
                    // Keys are package strings and values are boxed category ints; a package that
                    // appears on several rows keeps the last row's category.
                    mAppMaps.put(itemCursor.getString(itemCursor.getColumnIndex("package")),
                            itemCursor.getInt(itemCursor.getColumnIndex("category")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (itemCursor != null)
                itemCursor.close();
            if (appItemDB != null)
                appItemDB.close();
        }
        return mAppMaps;
    }

    /**
     * 检测数据库，不存在时拷贝数据库文件
     */
    private void copyDatabaseIfMissing(Context context) {
        try {
            // The folder openOrCreateDatabase uses (/data/data/<package>/databases/ on a device).
            String databasePath = context.getDatabasePath("drawer_classify_logic.db").getParent() + "/";
            File f = new File(databasePath, "drawer_classify_logic.db");
            // Unzips only when the file is missing, so an existing database is kept; a failure is
            // only logged.
            if (!f.exists()) {
                ZipUtils.unzipAsset(context.getApplicationContext().getAssets(), "drawer_classify_logic.zip", databasePath, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
