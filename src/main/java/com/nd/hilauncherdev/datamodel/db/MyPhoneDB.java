package com.nd.hilauncherdev.datamodel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.app.database.AppDatabase;

/**
 * The database of the "my phone" settings, holding the Config table of flags (id, value).
 */
public class MyPhoneDB extends AppDatabase {

    public static final String DATABASE_NAME = "myphone.db";

    private MyPhoneDB(Context context) {
        super(context, DATABASE_NAME, null);
    }

    public static MyPhoneDB getInstance(Context context) {
        // Returns a new object on every call; setConfig closes it after each write.
        return new MyPhoneDB(context);
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        // id is the primary key, so each flag has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS Config (id VARCHAR(64) PRIMARY KEY, value TEXT)");
    }

    /** Stores the flag's value in the Config table (replacing an older one) and closes the database. */
    public void setConfig(String id, String value) {
        try {
            // Bound arguments keep quotes in id or value from breaking the statement. REPLACE
            // overwrites the row with the same id.
            execSQL("INSERT OR REPLACE INTO Config (id, value) VALUES (?, ?)", new Object[] { id, value });
        } finally {
            close();
        }
    }
}
