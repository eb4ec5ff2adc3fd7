/*
 * Stores and reads web app records and their bookmarks in a SQLite database reached through
 * WebAppDbHelper. Each public method builds a new helper, opens its own writable database handle,
 * runs its query, insert, update or delete, and closes the cursor and handle in finally, so calls
 * share no connection state and need no set order. Rows in the webapp, webwidget and bookmark
 * tables are linked by the webappid column. Exceptions are caught and printed, then reported as
 * false, 0, -1, null or an empty list instead of being thrown.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.webapp.loader.WebAppEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class WebAppDao {
    /**
     * The only field; its sole use is to build a new WebAppDbHelper on every call.
     */
    private Context context;

    public WebAppDao(Context context) {
        this.context = context;
    }

    //一些预置的包名
    private static final String[] PRESET_PACKAGES = new String[]{
            "com.dxweb.d0de4fcc.dxtheme",
            "com.dxweb.f7e73ce0.dxwallpaper",
            "com.dxweb.ba76c31a.dxlockscreen",
            "com.dxweb.fdd2635a.game",
            "com.dxweb.a6237d78.appmarket"
    };

    /**
     * 删除
     */
    public boolean removeWebApp(String webappid) {
        // Starts true and only an exception sets it false, so removing an id that has no rows
        // still returns true.
        boolean result = true;
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            // Each delete runs as its own statement in this order, so if a later one throws, the
            // earlier deletions stay applied and the method returns false.
            database.delete("webapp", "webappid=?", new String[]{webappid});
            database.delete("webwidget", "webappid=?", new String[]{webappid});
            database.delete("bookmark", "webappid=?", new String[]{webappid});
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeDatabase(database);
        }
        return result;
    }

    /**
     * 是否存在
     */
    public boolean hasWebApp(String webappid) {
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            String sql = "select * from webapp where webappid=?";
            cursor = database.rawQuery(sql, new String[]{webappid});
            // Any matching row counts; returning here still runs finally, so the cursor and
            // database are closed.
            if (cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }
        // Reached both when no row matches and when the query throws, so a failure reads as "not
        // present".
        return false;
    }

    /**
     * 保存web app
     */
    public boolean saveWebApp(WebApp webApp) {
        // A null app returns false before any database is opened.
        if (webApp == null) {
            return false;
        }
        boolean result = false;
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            // The insert is done by the static WebAppDbHelper.addWebApp on the open handle, and
            // its result is passed straight back.
            result = WebAppDbHelper.addWebApp(webApp, database);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeDatabase(database);
        }
        return result;
    }

    /**
     * 取出所有的web应用id
     */
    public HashMap getAllWebAppIds() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            String sql = "select webappid from webapp";
            cursor = database.rawQuery(sql, null);
            int count = cursor.getCount();
            if (cursor != null && count > 0) {
                // The map acts as a set: keys are webappid strings and values are placeholder
                // objects. Its capacity is preset to the row count.
                HashMap result = new HashMap(count);
                boolean flag = cursor.moveToFirst();
                while (flag) {
                    result.put(cursor.getString(0), new Object());
                    flag = cursor.moveToNext();
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }
        // Returns null, not an empty map, when the table is empty or the query fails, so callers
        // must check for null.
        return null;
    }

    /**
     * 根据webappid取出web app
     */
    public WebAppEntry getWebApp(String webAppId) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            // Appending "" turns a null id into the string "null" instead of binding null.
            cursor = database.rawQuery("select * from webapp where webappid=?", new String[]{webAppId + ""});
            if (cursor != null && cursor.moveToFirst()) {
                int iconurlindex = cursor.getColumnIndex("iconurl");
                int titleIndex = cursor.getColumnIndex("title");
                int urlIndex = cursor.getColumnIndex("weburl");
                int orientationIndex = cursor.getColumnIndex("orientation");
                int isFullScreenIndex = cursor.getColumnIndex("isfullscreen");
                int descriptionIndex = cursor.getColumnIndex("description");
                int versionCodeIndex = cursor.getColumnIndex("versioncode");
                WebAppEntry entry = new WebAppEntry();
                entry.iconUrl = cursor.getString(iconurlindex);
                // The title column fills both title and appName, and weburl fills both url and
                // crawUrl.
                entry.title = entry.appName = cursor.getString(titleIndex);
                entry.url = entry.crawUrl = cursor.getString(urlIndex);
                entry.orientation = cursor.getInt(orientationIndex);
                entry.fullscreen = cursor.getInt(isFullScreenIndex);
                entry.description = cursor.getString(descriptionIndex);
                // versioncode is read as an int and stored as its decimal string, e.g. 12 becomes
                // "12".
                entry.versionCode = cursor.getInt(versionCodeIndex) + "";
                // Both fields take the requested id itself, not a column value.
                entry.webAppId = entry.appUrl = webAppId;
                return entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }
        return null;
    }

    /**
     * 更新web app的版本名称和网址
     */
    public boolean updateWebAppUrlAndVersion(String webAppId, String url, String verionName) {
        // A null or blank url returns false before the database is touched, e.g. "  " trims to
        // length 0.
        if (url == null || url.trim().length() == 0) {
            return false;
        }
        SQLiteDatabase database = null;
        boolean falg = true;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("weburl", url);
            values.put("versionname", verionName);
            // The count of updated rows is ignored, so this returns true even when no row has the
            // id; only an exception gives false.
            database.update("webapp", values, "webappid=?", new String[]{webAppId});
        } catch (Exception e) {
            e.printStackTrace();
            falg = false;
        } finally {
            closeDatabase(database);
        }
        return falg;
    }

    /**
     * 更新web app的网址
     */
    public int updateWebAppUrl(String webAppId, String url) {
        // A blank url returns 0, the same value as an update that matched no row.
        if (url == null || url.trim().length() == 0) {
            return 0;
        }
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("weburl", url);
            // Returns the number of rows changed, 0 when no webapp row has this id.
            return database.update("webapp", values,
                    "webappid=?", new String[]{webAppId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(database);
        }
        return 0;
    }

    /**
     * 取得书签列表
     */
    public ArrayList getBookmarks(String webAppId) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        // The list is created before the try, so no bookmarks or an error both yield an empty
        // list, never null.
        ArrayList bookmarkList = new ArrayList();
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            // Newest bookmarks come first, ordered by the time column.
            String sql = "select * from bookmark where webappid=? ORDER BY time DESC";
            cursor = database.rawQuery(sql, new String[]{webAppId});

            int count = cursor.getCount();

            if (count > 0 && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing. The exception is caught
                // below, and items already added stay in the list.
                int id = cursor.getColumnIndexOrThrow("_id");
                int webAppId_index = cursor.getColumnIndexOrThrow("webappid");
                int titleIndex = cursor.getColumnIndexOrThrow("title");
                int urIndex = cursor.getColumnIndexOrThrow("url");
                int timeIndex = cursor.getColumnIndexOrThrow("time");
                int descriptionIndex = cursor.getColumnIndexOrThrow("description");

                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row.
                do {
                    WebAppItem item = new WebAppItem();
                    item.id = cursor.getLong(id);
                    item.webAppId = cursor.getString(webAppId_index);
                    item.title = cursor.getString(titleIndex);
                    item.url = cursor.getString(urIndex);
                    item.time = cursor.getLong(timeIndex);
                    item.description = cursor.getString(descriptionIndex);
                    bookmarkList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }
        return bookmarkList;
    }

    /**
     * 更新书签
     */
    public boolean updateBookmark(WebAppItem item) {
        boolean result = true;
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("title", item.title);
            values.put("url", item.url);
            values.put("webappid", item.webAppId);
            values.put("time", item.time);
            values.put("description", item.description);
            // The row is matched by _id as a string; all five columns are overwritten. An id with
            // no row changes nothing and still returns true.
            database.update("bookmark",
                    values,
                    "_id=?",
                    new String[]{String.valueOf(item.id)});
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeDatabase(database);
        }
        return result;
    }

    /**
     * 取得书签id
     */
    public long getBookmarkId(String url) {
        // -1 stands for a blank url, no matching bookmark, or a query error.
        if (url == null || url.trim().length() == 0) {
            return -1;
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            String sql = "select _id from bookmark where url=?";
            cursor = database.rawQuery(sql, new String[]{url});
            // If several bookmarks share the url, only the id of the first row returned is used.
            if (cursor != null && cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex("_id");
                return cursor.getLong(idIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDatabase(database);
        }
        return -1;
    }

    /**
     * 删除以 item.appUrl 为网址的书签
     */
    public boolean removeWebAppItem(WebAppItem item) {
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            // Matches on item.appUrl, not item.url. Appending "" turns null into "null". Every
            // bookmark with that url is removed, whatever its webappid.
            database.delete("bookmark", "url=?", new String[]{item.appUrl + ""});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(database);
        }
        return true;
    }

    /**
     * 添加一个书签
     */
    public boolean addBookmark(WebAppItem item) {
        SQLiteDatabase database = null;
        try {
            WebAppDbHelper dbHelper = new WebAppDbHelper(context);
            database = dbHelper.getWritableDatabase();
            // _id is not supplied here, so the insert does not set it from the item.
            ContentValues values = new ContentValues();
            values.put("webappid", item.webAppId);
            values.put("title", item.title);
            values.put("url", item.url);
            values.put("time", item.time);
            values.put("description", item.description);
            // The row id returned by insert is not checked, and SQLiteDatabase.insert reports
            // errors by returning -1, so true does not prove a row was added.
            database.insert("bookmark", "", values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDatabase(database);
        }
        return true;
    }

    /**
     * Null-safe because a failure in rawQuery leaves the cursor null.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Null-safe because getWritableDatabase may throw before the handle is assigned.
     */
    private static void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }
}
