/*
 * Wraps a WallpaperDbHelper for the Wallpaper table. Each method opens its own helper, runs one
 * operation and closes it in finally, so callers hold no connection between calls. Exceptions are
 * printed and swallowed, so failures show up only as false or null results.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.database;

import android.content.Context;
import android.database.Cursor;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ThemeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸相关的数据库操作。
 *
 */
public class WallpaperDao {

    /**
     * Inserts one row per item, mapping key to url, folder to typeId, and dirPath joined with
     * thumbPath to localPath.
     */
    public static boolean insertWallpapers(Context context,List<ThemeItem> items,String dirPath) {
        boolean result = false;
        WallpaperDbHelper db = null;
        try {
            db = new WallpaperDbHelper(context);
            // Null or empty input inserts nothing and returns false; rows inserted before an
            // exception are not rolled back here.
            if (items != null && items.size() > 0) {
                for (ThemeItem item : items) {
                    db.execSQL("INSERT INTO Wallpaper(url,typeId,localPath)VALUES(?,?,?)",
                            new String[] {item.key, item.folder, new File(dirPath, item.thumbPath).getPath()});
                }
                result = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    public static void execSql(Context context, String sql) {
        WallpaperDbHelper db = null;
        try {
            db = new WallpaperDbHelper(context);
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Maps columns by position, so the query must select id, key, order, folder, author and title
     * in that order.
     */
    public static List<ThemeItem> queryWallpapers(Context context, String sql,
            String[] selectionArgs) {
        WallpaperDbHelper db = null;
        Cursor cursor = null;
        List<ThemeItem> list = null;
        try {
            db = new WallpaperDbHelper(context);
            cursor = db.query(sql,selectionArgs);
            // Returns an empty list when there are no rows, and null when the cursor is null or an
            // exception occurs.
            if (cursor != null) {
                list = new ArrayList<ThemeItem>();
                ThemeItem item;
                while (cursor.moveToNext()) {
                    item = new ThemeItem();
                    item.id = cursor.getInt(0);
                    item.key = cursor.getString(1);
                    item.order = cursor.getInt(2);
                    item.folder = cursor.getString(3);
                    item.author = cursor.getString(4);
                    item.title = cursor.getString(5);
                    list.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }
}
