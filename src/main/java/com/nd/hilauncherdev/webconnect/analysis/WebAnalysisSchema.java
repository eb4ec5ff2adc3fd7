package com.nd.hilauncherdev.webconnect.analysis;

import android.database.sqlite.SQLiteDatabase;

/**
 * Tables of the launcher's data.db that RealTimeStateService keeps: the last time and the number
 * of times each state was seen.
 */
public class WebAnalysisSchema {

    static final String TABLE_REAL_TIME_STATE = "real_time_state";

    public static void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless. The label primary key is what the INSERT OR
        // IGNORE in RealTimeStateService relies on. SQLite does not enforce the 32-character
        // length.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REAL_TIME_STATE
                + " ('label' VARCHAR(32) PRIMARY KEY NOT NULL, 'update_time' INTEGER NOT NULL, 'count' INTEGER NOT NULL)");
    }
}
