package com.nd.hilauncherdev.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hilauncherdev.launcher.support.DatabaseUpgrader;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgraderManager;

/**
 * The launcher's application database (AppTable, search history, recommendations, upgrades),
 * whose tables the second upgrader of DatabaseUpgraderManager (AppDatabaseUpgrader) creates.
 * Each getInstance/open gives a handle that the caller closes.
 */
public class AppDatabase {

    public static final String DATABASE_NAME = "app.db";

    private final SQLiteOpenHelper helper;

    private SQLiteDatabase db;

    protected AppDatabase(Context context, String name, final DatabaseUpgrader upgrader) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null,
                upgrader == null ? 1 : upgrader.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (upgrader != null) {
                    upgrader.onCreate(db);
                }
                // Subclass tables are created after the upgrader's, so they can rely on them.
                AppDatabase.this.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (upgrader != null) {
                    upgrader.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static AppDatabase getInstance(Context context) {
        // Each call builds a new helper; instances share no connection.
        return new AppDatabase(context, DATABASE_NAME, DatabaseUpgraderManager.getInstance().getSecondUpgrader());
    }

    public static AppDatabase open(Context context) {
        return getInstance(context);
    }

    /** Tables of the database's own, created after the upgrader's. */
    protected void onCreate(SQLiteDatabase db) {
    }

    protected synchronized SQLiteDatabase getDatabase() {
        // Reopens after close(), or when the database has been closed in other ways.
        if (db == null || !db.isOpen()) {
            db = helper.getWritableDatabase();
        }
        return db;
    }

    public Cursor query(String sql) {
        return getDatabase().rawQuery(sql, null);
    }

    public Cursor query(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }

    public void execSQL(String sql) {
        getDatabase().execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        getDatabase().execSQL(sql, args);
    }

    /**
     * Runs the statements in order; with inTransaction all or none take effect. Returns false when
     * a statement fails.
     */
    public boolean execBatchSQL(String[] sqls, boolean inTransaction) {
        SQLiteDatabase database = getDatabase();
        // Without inTransaction, statements before a failing one stay applied.
        if (inTransaction) {
            database.beginTransaction();
        }
        try {
            for (String sql : sqls) {
                database.execSQL(sql);
            }
            if (inTransaction) {
                database.setTransactionSuccessful();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inTransaction) {
                // Runs on every path. Without setTransactionSuccessful the transaction is rolled
                // back.
                database.endTransaction();
            }
        }
    }

    /** Inserts the row and returns its id, -1 on failure. */
    public long add(String table, ContentValues values) {
        return getDatabase().insert(table, null, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        return getDatabase().insertOrThrow(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        return getDatabase().update(table, values, where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return getDatabase().delete(table, where, whereArgs);
    }

    /** Deletes all rows of the table. */
    public int delete(String table) {
        // A null where deletes every row and returns how many were deleted.
        return delete(table, null, null);
    }

    public void beginTransaction() {
        getDatabase().beginTransaction();
    }

    /** Commits the transaction begun by beginTransaction. */
    public void endTransaction() {
        SQLiteDatabase database = getDatabase();
        // Marks success before ending, so everything since beginTransaction commits. Use
        // endTransactionByException to roll back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /** Rolls the transaction back. */
    public void endTransactionByException() {
        // Ending without setTransactionSuccessful rolls the transaction back.
        getDatabase().endTransaction();
    }

    public synchronized void close() {
        helper.close();
        // Cleared so the next getDatabase call reopens through the helper.
        db = null;
    }
}
