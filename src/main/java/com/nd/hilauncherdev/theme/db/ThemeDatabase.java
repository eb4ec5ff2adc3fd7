package com.nd.hilauncherdev.theme.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 主题数据库: 已安装的主题(Theme)、主题的键值配置(KeyConfig)、当前主题(CurrentTheme)、主题模块(Module)
 */
public class ThemeDatabase {

    public static final String DB_NAME = "theme.db";
    public static final int DB_VERSION = 1;

    /**
     * Each statement uses IF NOT EXISTS, so running them again only adds missing tables and never
     * alters an existing one.
     */
    private static final String[] CREATE_SQLS = {
            "CREATE TABLE IF NOT EXISTS Theme (ID varchar(64) PRIMARY KEY, NAME varchar(64), EN_NAME varchar(64),"
                    + " DESC text, EN_DESC text, Version varchar(16), type integer default 0, pandaflag integer default 0,"
                    + " versioncode integer default 0, base_density real default 1.5, ID_FLAG varchar(64), PATH varchar(256),"
                    + " install_time integer, use_time integer, use_count integer default 0, scene_id varchar(32),"
                    + " support_v6 integer default 0, guarded integer default 0, guarded_version integer default 0,"
                    + " res_type integer default 0, launcher_min_version integer default 0)",
            "CREATE TABLE IF NOT EXISTS KeyConfig (ThemeID varchar(64), AppID varchar(128), Text text)",
            "CREATE TABLE IF NOT EXISTS CurrentTheme (ThemeID varchar(64), Name varchar(64), Path varchar(256), type integer)",
            "CREATE TABLE IF NOT EXISTS Module (ID varchar(64), ThemeID varchar(64), Name varchar(64), type integer,"
                    + " flag integer, Path varchar(256), ModuleKey varchar(64), version integer, state integer,"
                    + " install_time integer, use_count integer)",
    };

    private static Helper helper;
    private static Context helperContext;

    private final SQLiteDatabase db;

    private ThemeDatabase(Context context) {
        // All instances share one helper. It is replaced only when a different application context
        // arrives.
        synchronized (ThemeDatabase.class) {
            // The application context keeps the shared helper from holding on to an Activity.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (helper == null || helperContext != app) {
                helper = new Helper(app);
                helperContext = app;
            }
        }
        // This runs outside the lock. On first use, getWritableDatabase may create or upgrade the
        // file.
        db = helper.getWritableDatabase();
    }

    public static ThemeDatabase getInstance(Context context) {
        // Each call makes a new wrapper, but every wrapper uses the shared helper's connection.
        return new ThemeDatabase(context);
    }

    public static ThemeDatabase open(Context context) {
        return new ThemeDatabase(context);
    }

    public Cursor query(String sql) {
        return db.rawQuery(sql, null);
    }

    public Cursor query(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    /**
     * Errors are printed and reported as false, not thrown.
     */
    public boolean execSQL(String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean execSQL(String sql, Object[] args) {
        try {
            db.execSQL(sql, args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 批量执行; inTransaction为true时全部成功才提交, 任一条失败则全部回滚
     */
    public boolean execBatchSQL(String[] sqls, boolean inTransaction) {
        // Without a transaction, every statement runs even after one fails. The result is false if
        // any of them failed.
        if (!inTransaction) {
            boolean ok = true;
            for (String sql : sqls) {
                ok &= execSQL(sql);
            }
            return ok;
        }
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }
            // This is reached only when every statement succeeded. Otherwise endTransaction rolls
            // all of them back.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public long insertOrThrow(String table, ContentValues values) {
        return db.insertOrThrow(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    /** 在db中建出主题的各表(已有的不动) */
    public static void createTables(SQLiteDatabase db) {
        for (String sql : CREATE_SQLS) {
            db.execSQL(sql);
        }
    }

    /** 缺少的表重新建出来 */
    public static void recreateTables(Context context) {
        // These are the same statements as createTables, but errors are printed and skipped
        // instead of thrown.
        ThemeDatabase db = getInstance(context);
        for (String sql : CREATE_SQLS) {
            db.execSQL(sql);
        }
    }

    /** 连接由共用的helper持有, 这里不真正关闭 */
    public void close() {
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Tables that already exist keep their columns. migrateThemeDatabase rebuilds a Theme
            // table that lacks launcher_min_version.
            onCreate(db);
        }
    }
}
