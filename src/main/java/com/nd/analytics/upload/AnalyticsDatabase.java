/*
 * Wraps the analytics SQLite store for BaseDatabase, either through AnalyticsSqliteHelper or as a
 * named file at version 1. An upgrade drops every table and recreates it, so any stored records
 * are lost.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@SuppressWarnings("unused")
public class AnalyticsDatabase extends BaseDatabase {
	AnalyticsDatabase(Context context) {
		super(new AnalyticsSqliteHelper(context));
	}
	AnalyticsDatabase(String name) {
		super(name, 1);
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
