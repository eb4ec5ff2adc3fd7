package com.baidu.dx.personalize.wallpaper.myphone.mytheme.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 一键换壁纸的数据库：表Wallpaper，前六列依次为id、url、isUsed、typeId、localPath、title
 * (WallpaperDao.queryWallpapers按此顺序读取)
 */
public class WallpaperDbHelper extends SQLiteOpenHelper {

    /**
     * onCreate runs only when this database file does not exist yet; raising the version calls
     * onUpgrade, which leaves the table unchanged.
     */
    static final String DB_NAME = "wallpaper.db";
    static final int DB_VERSION = 1;

    private SQLiteDatabase db;

    /**
     * The database is opened here, so building the helper does disk I/O and, on first use, creates
     * the table.
     */
    public WallpaperDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Add new columns after title, because readers take the first six columns by position.
        db.execSQL("CREATE TABLE IF NOT EXISTS Wallpaper(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "url TEXT,isUsed INTEGER DEFAULT 0,typeId TEXT,localPath TEXT,title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    /**
     * The helper keeps no reference to the returned cursor, so the caller has to close it.
     */
    public Cursor query(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}
