package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The download service's records (database download_records.db): one row per task, so that the
 * download manager lists finished and unfinished downloads after a restart and an unfinished one
 * can continue from its partial file.
 */
public class DownloadServiceHelper {

    /** The broadcast action of the service's state broadcasts. */
    static final String DEFAULT_SERVICE_NAME = "com.daldato.dxhome_APK_DOWNLOAD_STATE";

    private static final String TABLE = "download_record";
    /**
     * Cached helper, tied to the application context it was made with.
     */
    private static RecordDb db;
    private static Context dbContext;

    private static class RecordDb extends SQLiteOpenHelper {
        RecordDb(Context context) {
            super(context, "download_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (identification TEXT PRIMARY KEY, file_type INTEGER, url TEXT,"
                    + " title TEXT, saved_dir TEXT, saved_name TEXT, icon TEXT, state INTEGER, progress INTEGER,"
                    + " download_size TEXT, total_size TEXT, use3g INTEGER, finish_time INTEGER, addition TEXT, package_name TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        // A different application context gets a new helper; the same context reuses the old one.
        if (db == null || dbContext != app) {
            db = new RecordDb(app);
            dbContext = app;
        }
        return db.getWritableDatabase();
    }

    public static String getServiceName(Context context) {
        // The service's own name wins once set; context is not used.
        return DownloadServerService.serviceName != null ? DownloadServerService.serviceName : DEFAULT_SERVICE_NAME;
    }

    public static boolean hasRecord(Context context, BaseDownloadInfo info) {
        Cursor c = db(context).query(TABLE, new String[]{"identification"}, "identification=?",
                new String[]{info.getIdentification()}, null, null, null);
        try {
            // True when any row has this identification.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public static boolean insertRecord(Context context, BaseDownloadInfo info) {
        // insert returns -1 on failure, e.g. when the identification already has a row.
        return db(context).insert(TABLE, null, values(info)) != -1;
    }

    public static boolean updateRecord(Context context, BaseDownloadInfo info) {
        if (info == null) {
            return false;
        }
        // False for a null info or when no row matches.
        return db(context).update(TABLE, values(info), "identification=?", new String[]{info.getIdentification()}) > 0;
    }

    public static boolean removeRecord(Context context, BaseDownloadInfo info) {
        return db(context).delete(TABLE, "identification=?", new String[]{info.getIdentification()}) > 0;
    }

    /** Deletes a task: stops it if it runs, drops its record and the service's entry. */
    public static boolean removeTask(Context context, BaseDownloadInfo info) {
        // Order: stop the transfer, drop the service's entry, then the row. The row is removed
        // even when no task was queued.
        BaseDownloadInfo queued = DownloadQueue.findTask(info.getIdentification());
        if (queued != null) {
            queued.cancel();
        }
        if (DownloadServerService.instance != null && DownloadServerService.instance.downloadTasks != null) {
            DownloadServerService.instance.downloadTasks.remove(info.getIdentification());
        }
        return removeRecord(context, info);
    }

    /** Every record, in insertion order, keyed by identification. */
    public static Map<String, BaseDownloadInfo> loadRecords(Context context) {
        Map<String, BaseDownloadInfo> out = new LinkedHashMap<String, BaseDownloadInfo>();
        // Sorted by rowid, so the map iterates in insertion order; the primary key keeps
        // identifications unique.
        Cursor c = db(context).query(TABLE, null, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                BaseDownloadInfo info = fromCursor(c);
                out.put(info.getIdentification(), info);
            }
        } finally {
            c.close();
        }
        return out;
    }

    /**
     * Continues an unfinished task from its record (and its partial file). False when there is no
     * record or the download has already finished.
     */
    public static boolean resumeFromRecord(Context context, BaseDownloadInfo probe) {
        BaseDownloadInfo info = loadRecords(context).get(probe.getIdentification());
        // A finished download is not started again.
        if (info == null || info.getState() == BaseDownloadInfo.STATE_FINISHED) {
            return false;
        }
        if (DownloadServerService.instance != null && DownloadServerService.instance.downloadTasks != null) {
            // The fresh info built from the record replaces any entry the service held under that
            // identification.
            DownloadServerService.instance.downloadTasks.put(info.getIdentification(), info);
        }
        return DownloadQueue.startDownload(context, info);
    }

    private static ContentValues values(BaseDownloadInfo info) {
        ContentValues v = new ContentValues();
        v.put("identification", info.getIdentification());
        v.put("file_type", info.getFileType());
        v.put("url", info.getDownloadUrl());
        v.put("title", info.getTitle());
        v.put("saved_dir", info.getSavedDir());
        v.put("saved_name", info.getFileName());
        v.put("icon", info.getIconPath());
        v.put("state", info.getState());
        v.put("progress", info.progress);
        v.put("download_size", info.downloadSize);
        v.put("total_size", info.totalSize);
        // Stored as 1 or 0; fromCursor reads only 1 back as true.
        v.put("use3g", info.isUse3g() ? 1 : 0);
        v.put("finish_time", info.getFinishTime());
        v.put("addition", info.getAdditionInfo());
        v.put("package_name", info.packageName());
        return v;
    }

    private static BaseDownloadInfo fromCursor(Cursor c) {
        BaseDownloadInfo info = new BaseDownloadInfo(c.getString(c.getColumnIndexOrThrow("identification")),
                c.getInt(c.getColumnIndexOrThrow("file_type")), c.getString(c.getColumnIndexOrThrow("url")),
                c.getString(c.getColumnIndexOrThrow("title")), c.getString(c.getColumnIndexOrThrow("saved_dir")),
                c.getString(c.getColumnIndexOrThrow("saved_name")), c.getString(c.getColumnIndexOrThrow("icon")));
        // Codes without a DownloadState come back with no state, which getState reports as 6.
        int state = c.getInt(c.getColumnIndexOrThrow("state"));
        // A task that was running when the process ended is paused now.
        info.setState(state == BaseDownloadInfo.STATE_DOWNLOADING || state == BaseDownloadInfo.STATE_WAITING
                ? BaseDownloadInfo.STATE_PAUSE : state);
        // paused is not stored, so a reloaded paused task counts as cut, and
        // ConnectivityChangeReceiver can resume it when the network returns.
        info.progress = c.getInt(c.getColumnIndexOrThrow("progress"));
        info.downloadSize = c.getString(c.getColumnIndexOrThrow("download_size"));
        info.totalSize = c.getString(c.getColumnIndexOrThrow("total_size"));
        info.setUse3g(c.getInt(c.getColumnIndexOrThrow("use3g")) == 1);
        info.setFinishTime(c.getLong(c.getColumnIndexOrThrow("finish_time")));
        info.setAdditionInfo(c.getString(c.getColumnIndexOrThrow("addition")));
        info.setPackageName(c.getString(c.getColumnIndexOrThrow("package_name")));
        return info;
    }
}
