/*
 * Opens the analytics database at schema version 1 and hands table setup to DatabaseManager; any
 * version change drops all five tables and recreates them empty, discarding unsent records.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressWarnings("unused")
public class AnalyticsSqliteHelper extends SQLiteOpenHelper {
	AnalyticsSqliteHelper(Context context) {
		super(context, "91analytics_v3.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseManager.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseManager.dropTables(db);
		DatabaseManager.createTables(db);
	}
}
