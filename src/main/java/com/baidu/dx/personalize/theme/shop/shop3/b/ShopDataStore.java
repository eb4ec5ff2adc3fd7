/*
 * Keeps theme download tasks and a download log in a private SQLite database with two tables:
 * DowningTask, one row per shop theme id with its URL, temp file, size, state and the id assigned
 * after install, and DOWN_LOG, mapping a download id to a theme id and time. One lazily created
 * instance creates both tables; each method opens its own connection and closes it in finally, so
 * no connection is shared across calls. Errors are printed and swallowed, so callers get null, 0,
 * an empty list or true instead of exceptions. State 3 marks a finished task.
 */
package com.baidu.dx.personalize.theme.shop.shop3.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.baidu.dx.personalize.common.DownloadManagerWrapper;
import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.baidu.dx.personalize.theme.shop.util.DateUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.parser.DownloadParserFactory;

import java.io.File;
import java.util.ArrayList;

public class ShopDataStore {
    /**
     * File name handed to openOrCreateDatabase on every call.
     */
    public static String dbName;
    private static ShopDataStore instance;
    private Context context;

    public static boolean debugEnabled;

    static {
        ShopDataStore.dbName = "shopdata.db";
        ShopDataStore.debugEnabled = false;
    }

    /**
     * Both statements use IF NOT EXISTS, so they only create the tables the first time; a failure
     * here is only printed, and the instance is still built.
     */
    private ShopDataStore(Context context) {
        super();
        this.context = context;
        try {
            SQLiteDatabase database = this.openDatabase();
            // cursorToTask reads rows by position, so columns 1 to 15 there follow this column
            // order, with _id at position 0.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS DowningTask(_id INTEGER PRIMARY KEY AUTOINCREMENT,themeName TEXT,themeID TEXT,startID TEXT,isUpdate INTEGER,state INTEGER,themeVersion INTEGER,downUrl TEXT,picUrl TEXT,price TEXT,marketUrl TEXT,tmpFilePath TEXT,totalSize INTEGER,newThemeID TEXT,usedFlag INTEGER,cid TEXT);");
            // Column order ID, ThemeID, TIME is relied on by the positional insert in logDownload,
            // by getLogThemeId reading index 1 and by removeTheme reading index 0.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'DOWN_LOG' (\'ID\' VARCHAR(32), \'ThemeID\' VARCHAR(32), \'TIME\' VARCHAR(32))");
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context of the first call is kept for all later calls, since later calls return the
     * existing instance.
     */
    public static ShopDataStore getInstance(Context context) {
        if (ShopDataStore.instance == null) {
            ShopDataStore.instance = new ShopDataStore(context);
        }

        return ShopDataStore.instance;
    }

    /**
     * Mode 0 is a private database; null is returned when opening fails, and callers then throw
     * inside their own try, which catches it.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase database = null;
        try {
            database = this.context.openOrCreateDatabase(ShopDataStore.dbName, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return database;
    }

    /**
     * Upsert keyed by themeId: getTaskByThemeId, on its own connection, decides between insert and
     * update. Returns true on both the success and the exception path, so the result does not
     * report failure.
     */
    public boolean saveTask(final DownTask downTask) {
        SQLiteDatabase database = null;
        ContentValues values = new ContentValues();
        values.put("themeName", downTask.themeName);
        values.put("themeID", downTask.themeId);
        values.put("startID", Integer.valueOf(downTask.startId));
        values.put("isUpdate", Integer.valueOf(downTask.isUpdate));
        values.put("state", Integer.valueOf(downTask.state));
        values.put("themeVersion", Integer.valueOf(downTask.themeVersion));
        values.put("downUrl", downTask.downUrl);
        values.put("picUrl", downTask.picUrl);
        values.put("price", downTask.price);
        values.put("marketUrl", downTask.marketUrl);
        values.put("tmpFilePath", downTask.tmpFilePath);
        // A size of 0 is left out, so an update keeps the stored totalSize and an insert leaves
        // the column unset.
        if (downTask.totalSize != 0) {
            values.put("totalSize", Long.valueOf(downTask.totalSize));
        }

        values.put("newThemeID", downTask.newThemeId);
        values.put("usedFlag", Integer.valueOf(downTask.usedFlag));
        values.put("cid", downTask.cid);
        try {
            database = this.openDatabase();
            // If the lookup itself fails it returns null, which sends this call down the insert
            // path.
            if (this.getTaskByThemeId(downTask.themeId) == null) {
                values.put("themeID", downTask.themeId);
                database.insertOrThrow("DowningTask", null, values);
            } else {
                database.update("DowningTask", values, "themeID=?", new String[]{downTask.themeId});
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Returns tasks with the given state, newest first by _id, with progress filled in from the
     * temp file size; an error leaves the list empty or partly filled.
     */
    public ArrayList queryTasksByState(long state) {
        Cursor cursor = null;
        ArrayList list = new ArrayList();
        SQLiteDatabase database = null;
        String sql = "select * from DowningTask where state =" + state
                + " and ( cid is null or cid !=\'widget@lockscreen\' ) order by _id desc";
        try {
            database = this.openDatabase();
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DownTask task = this.cursorToTask(cursor);
                // Skips finished tasks, tasks without a temp path, and an unknown size of 0, which
                // would divide by zero.
                if ((task.state != 3) && (task.tmpFilePath != null) && (task.totalSize != 0)) {
                    // Worked example: a 2,500,000-byte temp file of a 10,000,000-byte theme gives
                    // 250,000,000 / 10,000,000 = 25 percent; a missing file gives 0.
                    task.progress = ((int) (this.getFileSize(task.tmpFilePath) * 100 / task.totalSize));
                }

                list.add(task);
                cursor.moveToNext();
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

        return list;
    }

    /**
     * Only valid for cursors from "select *" on DowningTask, because every field is read by column
     * index.
     */
    private DownTask cursorToTask(Cursor cursor) {
        DownTask task = new DownTask();
        task.themeName = cursor.getString(1);
        task.themeId = cursor.getString(2);
        task.startId = cursor.getInt(3);
        task.isUpdate = cursor.getInt(4);
        task.state = cursor.getInt(5);
        task.themeVersion = cursor.getInt(6);
        task.downUrl = cursor.getString(7);
        task.picUrl = cursor.getString(8);
        task.price = cursor.getString(9);
        task.marketUrl = cursor.getString(10);
        task.tmpFilePath = cursor.getString(11);
        task.totalSize = cursor.getLong(12);
        task.newThemeId = cursor.getString(13);
        task.usedFlag = cursor.getInt(14);
        task.cid = cursor.getString(15);
        return task;
    }

    /**
     * A missing file counts as 0 bytes, so progress reads 0 rather than failing.
     */
    private long getFileSize(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }

        return file.length();
    }

    /**
     * Returns the first row with this themeID, or null when there is none or the query fails.
     */
    public DownTask getTaskByThemeId(String themeId) {
        Cursor cursor = null;
        DownTask task = null;
        SQLiteDatabase database = null;
        try {
            database = this.openDatabase();
            cursor = database.rawQuery("select * from DowningTask where themeID=?", new String[]{themeId});
            if (cursor.moveToFirst()) {
                task = this.cursorToTask(cursor);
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

        return task;
    }

    /**
     * Same lookup keyed on downUrl; if several rows share a URL, only the first is returned.
     */
    public DownTask getTaskByUrl(String url) {
        Cursor cursor = null;
        DownTask task = null;
        SQLiteDatabase database = null;
        try {
            database = this.openDatabase();
            cursor = database.query("DowningTask", null, "downUrl=?", new String[]{url}, null, null, null);
            if (cursor.moveToFirst()) {
                task = this.cursorToTask(cursor);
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
        return task;
    }

    /**
     * Removes the task row by themeID and DOWN_LOG rows whose ID equals that same theme id; the
     * returned count is from the DOWN_LOG delete only, since the second assignment overwrites the
     * first.
     */
    public int deleteTask(DownTask task) {
        int count = 0;
        SQLiteDatabase database = null;
        try {
            database = this.openDatabase();
            count = database.delete("DowningTask", "themeID=?", new String[]{task.themeId});
            count = database.delete("DOWN_LOG", "ID=?", new String[]{task.themeId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return count;
    }

    /**
     * Keyed by the installed theme id: it matches newThemeID in DowningTask and ThemeID in
     * DOWN_LOG, not the shop themeID. Returns the DOWN_LOG delete count.
     */
    public int removeTheme(final Context context, String themeId) {
        SQLiteDatabase database = null;
        int count = 0;
        try {
            database = this.openDatabase();
            Cursor cursor =
                    database.query("DOWN_LOG", null, "ThemeID=?", new String[]{themeId}, null, null, null);
            if (cursor.moveToFirst()) {
                // Reset the download record tied to this theme's log entry
                int logId = cursor.getInt(0);
                BaseDownloadInfo info = new BaseDownloadInfo(logId + "", DownloadParserFactory.FILE_NONE.getValue(), null,
                        null, null, null, null);
                DownloadManagerWrapper.getInstance(context.getApplicationContext()).startDownload(info);
                DownloadManagerWrapper.getInstance(context.getApplicationContext())
                        .isDownloading(logId + "", false);
            }

            count = database.delete("DowningTask", "newThemeID=?", new String[]{themeId});
            count = database.delete("DOWN_LOG", "ThemeID=?", new String[]{themeId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }

        return count;
    }

    /**
     * Read-modify-write through getTaskByThemeId and saveTask, each on its own connection; it also
     * sets state 3, marking the task finished. With no matching row nothing changes.
     */
    public void setNewThemeId(String themeId, String newThemeId) {
        try {
            DownTask task = this.getTaskByThemeId(themeId);
            if (task != null) {
                task.newThemeId = newThemeId;
                task.state = 3;
                this.saveTask(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read-modify-write as setNewThemeId; the state is stored as given, with no range check.
     */
    public void setTaskState(String themeId, final int state) {
        try {
            DownTask task = this.getTaskByThemeId(themeId);
            if (task != null) {
                task.state = state;
                this.saveTask(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up DOWN_LOG by download ID and returns its ThemeID column, or null when no row
     * matches.
     */
    public String getLogThemeId(String id) {
        String themeId = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = this.openDatabase();
            cursor = database.rawQuery("select * from DOWN_LOG where ID=?", new String[]{id});
            if (cursor.moveToFirst()) {
                themeId = cursor.getString(1);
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

        return themeId;
    }

    /**
     * For a task in state 3, newThemeID wins and themeID is used when it is null. Without a
     * finished task (a free theme downloads through the download manager, which keeps none), the
     * installed theme's id that the install response logged in DOWN_LOG is returned, as the
     * module detail reads it; else null.
     */
    public String getFinishedThemeId(String themeId) {
        String result = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        DownTask task;
        try {
            database = this.openDatabase();
            cursor = database.rawQuery("select * from DowningTask where themeID=?",
                    new String[]{themeId});
            if (cursor.moveToFirst()) {
                task = this.cursorToTask(cursor);
                // A task in any other state gives no result here and falls through to the DOWN_LOG
                // lookup.
                if (task.state == 3) {
                    if (task.newThemeId != null) {
                        result = task.newThemeId;
                    } else {
                        result = task.themeId;
                    }
                }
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

        // Worked example: themeID "A" in state 3 with newThemeID "B" returns "B"; in state 2 it
        // returns getLogThemeId("A"), which treats "A" as a DOWN_LOG ID.
        return result != null ? result : getLogThemeId(themeId);
    }

    /**
     * Upsert on DOWN_LOG keyed by ID: a new ID is inserted in column order (ID, ThemeID, TIME),
     * and an existing one gets a fresh time and theme id.
     */
    public void logDownload(Context context, String id, final String themeId) {
        Cursor cursor = null;
        Log.d("LocalAccessor", "logDown...");
        SQLiteDatabase database = null;
        try {
            // SQLite column names are case-insensitive, so "id" matches the ID column.
            String sql = "select * from DOWN_LOG where id =?";
            database = this.openDatabase();
            cursor = database.rawQuery(sql, new String[]{id});
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                database.execSQL("insert into DOWN_LOG values(?,?,?)",
                        new Object[]{id, themeId, DateUtils.getCurrentTime()});
            } else {
                database.execSQL("update DOWN_LOG set TIME = ?, ThemeID=? where ID=?",
                        new Object[]{DateUtils.getCurrentTime(), themeId, id});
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

    }

    /**
     * Returns the newThemeID of the first row for this themeID; null when no row exists, the
     * column is null, or the query fails.
     */
    public String getNewThemeId(Context context, String themeId) {
        String newThemeId = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        String sql = "select newThemeID from DowningTask where themeID =?";
        try {
            database = this.openDatabase();
            cursor = database.rawQuery(sql, new String[]{themeId});
            cursor.moveToFirst();
            if ((cursor != null) && (cursor.getCount() > 0)) {
                newThemeId = cursor.getString(0);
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

        return newThemeId;
    }

    /**
     * Deletes task rows by installed theme id only; unlike removeTheme it leaves DOWN_LOG
     * untouched. Returns the rows deleted, or 0 on error.
     */
    public int deleteByNewThemeId(String newThemeId) {
        SQLiteDatabase database;
        int count = 0;
        database = null;
        try {
            database = this.openDatabase();
            count = database.delete("DowningTask", "newThemeID=?", new String[]{newThemeId});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return count;
    }
}
