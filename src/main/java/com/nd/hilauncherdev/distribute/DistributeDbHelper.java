package com.nd.hilauncherdev.distribute;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 分发包状态库: 表 distribute_pool(_id, distribute_id, distribute_sp, distribute_state, update_time)
 */
public class DistributeDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "distribute.db";
    /**
     * Raising this runs onUpgrade, which drops the table.
     */
    private static final int DB_VERSION = 1;

    public DistributeDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists distribute_pool (_id integer primary key autoincrement, "
                + "distribute_id text, distribute_sp integer, distribute_state integer, update_time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored record and recreates the table empty.
        db.execSQL("drop table if exists distribute_pool");
        onCreate(db);
    }
}
