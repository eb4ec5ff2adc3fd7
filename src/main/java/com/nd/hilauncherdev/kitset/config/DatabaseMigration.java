/*
 * Supplies the database schema as a DatabaseUpgrader: getVersion reports version 2 and onCreate
 * creates every table on a fresh database. Each statement written here uses IF NOT EXISTS, so a
 * table that already exists is left as it is.
 */
package com.nd.hilauncherdev.kitset.config;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.framework.view.prompt.PromptSql;
import com.nd.hilauncherdev.launcher.support.DatabaseUpgrader;
import com.nd.hilauncherdev.webconnect.analysis.WebAnalysisSchema;

public class DatabaseMigration implements DatabaseUpgrader {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PromptSql.createTableSql);
        // 创建加密文件夹的记录
        db.execSQL("CREATE TABLE IF NOT EXISTS 'folder_encript' ('_id' INTEGER PRIMARY KEY,'type' INTEGER NOT NULL,'pwd' VARCHAR(16) NOT NULL)");

        // The primary key is the pair (_id, id_flag), so one _id may repeat once per distinct
        // id_flag; version defaults to 1 and add_amount to 0 when an insert leaves them out.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'launcher_hint_new' "
                + "('_id' INTEGER NOT NULL , 'id_flag' VARCHAR(32) NOT NULL , 'version' VARCHAR(16) NOT NULL  DEFAULT 1,"
                + "'add_amount' INTEGER NOT NULL  DEFAULT (0) , 'name' VARCHAR(32) ,'preview_url' VARCHAR(32) ,'download_url' VARCHAR(32),'sid' VARCHAR(16), 'upgrade_time' VARCHAR(32), 'hint_state' INTEGER,'minus_amount' INTEGER,"
                + "  PRIMARY KEY ('_id', 'id_flag'))");
        db.execSQL("create table if not exists recommend (packageName text,"
                + "mainActivity text,applicationName text,applicationEnName text,"
                + "applicationIcon text,apkPath text,apkPathSrc text);");
        // Only these two creations are guarded: an SQLException here is printed and the later
        // tables are still created, while a failure in any other statement propagates out of
        // onCreate.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS hart_beat_state" +
                    " ('_id' INTEGER PRIMARY KEY NOT NULL," +
                    "'label' varchar(32) NOT NULL, 'triger_time' INTEGER NOT NULL, 'count' INTEGER NOT NULL)");
            WebAnalysisSchema.createTables(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // pck_name is the primary key, so each package has at most one row, and a plain insert of
        // a repeated name fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS 'dock_recommend_app' ('pck_name' TEXT PRIMARY KEY," +
                "'name' TEXT NOT NULL," +
                "'type' INTEGER NOT NULL," +
                "'icon_url' TEXT NOT NULL," +
                "'download_url' TEXT NOT NULL," +
                "'desc' TEXT)");


        db.execSQL("CREATE TABLE IF NOT EXISTS 'launcher_push' ("
                + "'_id' INTEGER PRIMARY KEY,'time' INTEGER,'isRead' INTEGER NOT NULL,"
                + "'type' VARCHAR(32) NOT NULL," +
                "'value' VARCHAR(1024) NOT NULL)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
