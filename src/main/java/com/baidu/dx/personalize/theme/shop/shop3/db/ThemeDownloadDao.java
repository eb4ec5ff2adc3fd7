package com.baidu.dx.personalize.theme.shop.shop3.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;
import com.nd.hilauncherdev.theme.ThemeManager2;

/**
 * Download records of shop resources, kept in the shop database beside ShopDataStore's tables.
 * Every method opens and closes its own database handle.
 */
public class ThemeDownloadDao {
    private static final String TABLE = "ThemeDownloadRecord";
    private static ThemeDownloadDao instance;
    private final Context context;

    private ThemeDownloadDao(Context context) {
        // Keeps the application context, since the singleton outlives whichever activity first
        // asked for it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The table is created only once, when the singleton is built. Opening the database also
        // creates the file if it is absent.
        SQLiteDatabase database = openDatabase();
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + "(id TEXT PRIMARY KEY,type INTEGER,state INTEGER,progress INTEGER,sourceType INTEGER,"
                    + "filePath TEXT,downloadUrl TEXT,thumbUrl TEXT,attribute TEXT,note TEXT,category TEXT,themePackage TEXT)");
        } finally {
            database.close();
        }
    }

    /**
     * Synchronized so two threads cannot each build an instance. The context of the first call is
     * the one kept.
     */
    public static synchronized ThemeDownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeDownloadDao(context);
        }
        return instance;
    }

    private SQLiteDatabase openDatabase() {
        // Uses the same file name as ShopDataStore, so both stores share one database. Mode 0 is
        // private to the app.
        return context.openOrCreateDatabase(ShopDataStore.dbName, 0, null);
    }

    /** Inserts the record, or replaces the one with the same id. */
    public void save(DownloadRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.id);
        values.put("type", record.type);
        values.put("state", record.state);
        values.put("progress", record.progress);
        values.put("sourceType", record.sourceType);
        values.put("filePath", record.filePath);
        values.put("downloadUrl", record.downloadUrl);
        values.put("thumbUrl", record.thumbUrl);
        values.put("attribute", record.attribute);
        values.put("note", record.note);
        values.put("category", record.category);
        values.put("themePackage", record.themePackage);
        SQLiteDatabase database = openDatabase();
        try {
            // Replaces by primary key id, so saving again with the same id overwrites every
            // column, nulls included. A database error throws instead of returning -1.
            database.replaceOrThrow(TABLE, null, values);
        } finally {
            database.close();
        }
    }

    /** The record of this resource id, or null. */
    public DownloadRecord findById(String id) {
        SQLiteDatabase database = openDatabase();
        Cursor cursor = null;
        try {
            // id is the primary key, so at most one row matches.
            cursor = database.query(TABLE, null, "id=?", new String[]{id}, null, null, null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadRecord record = new DownloadRecord();
            record.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            record.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
            record.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            record.progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
            record.sourceType = cursor.getInt(cursor.getColumnIndexOrThrow("sourceType"));
            record.filePath = cursor.getString(cursor.getColumnIndexOrThrow("filePath"));
            record.downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("downloadUrl"));
            record.thumbUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbUrl"));
            record.attribute = cursor.getString(cursor.getColumnIndexOrThrow("attribute"));
            record.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
            record.category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
            record.themePackage = cursor.getString(cursor.getColumnIndexOrThrow("themePackage"));
            return record;
        } finally {
            // Closed in finally, so neither the cursor nor the database stays open when
            // getColumnIndexOrThrow throws on a missing column.
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
    }

    /**
     * The theme that a downloaded file installed as: the package of an APK theme when that package
     * is installed, else the id of the .apt theme read from the file; null while neither is known.
     */
    public String resolveThemePackage(Context context, String filePath) {
        if (filePath == null) {
            return null;
        }
        // The extension check ignores case, so a file ending in .APK also counts as an APK.
        if (filePath.toLowerCase().endsWith(".apk")) {
            PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(filePath, 0);
            // The file is not a readable package.
            if (archive == null) {
                return null;
            }
            try {
                // Throws when the package is not installed, which is reported as null.
                context.getPackageManager().getPackageInfo(archive.packageName, 0);
                return archive.packageName;
            } catch (Exception e) {
                return null;
            }
        }
        // Any other file, .zip included, is looked up through ThemeManager2 as an .apt theme.
        return ThemeManager2.getInstance().getThemeByPath(filePath);
    }
}
