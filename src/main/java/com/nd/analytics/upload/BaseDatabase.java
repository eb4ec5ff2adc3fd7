package com.nd.analytics.upload;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * A database opened either through an open helper (app storage) or from a file path, where the
 * version check that the helper would do is done here.
 */
public abstract class BaseDatabase {
    private SQLiteOpenHelper helper;
    private String path;
    private int version;
    private SQLiteDatabase db;

    protected BaseDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected BaseDatabase(String path, int version) {
        this.path = path;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getDatabase() {
        if (helper != null) {
            // With a helper, opening and versioning are left entirely to it.
            return helper.getWritableDatabase();
        }
        // The open database is cached and reused; it is reopened only once it has been closed.
        if (db == null || !db.isOpen()) {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(path, null);
            int current = db.getVersion();
            if (current != version) {
                db.beginTransaction();
                try {
                    // Version 0 is a new file. Any other difference, a newer file included, goes
                    // to onUpgrade, so oldVersion can be larger than newVersion.
                    if (current == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, current, version);
                    }
                    // The schema change and the new version commit together. If onCreate or
                    // onUpgrade throws, the version stays and the next open tries again.
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
        return db;
    }
}
