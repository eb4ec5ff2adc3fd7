/*
 * Chooses where the analytics database lives and defines its five-table schema: tab_error,
 * tab_event, tab_eventacc, tab_session and tab_login. Both database classes call the static
 * createTables and dropTables from onCreate and onUpgrade, so the schema here and those callers
 * must change together.
 */
package com.nd.analytics.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class DatabaseManager {
	/**
	 * Set once in the constructor; callers reach the store through this field.
	 */
	public AnalyticsDatabase database;

	private static final String DB_NAME = "91analytics_v3.db";
	private static final String DB_PATH = "/ndcommplatform/" + DB_NAME;
	private static final int DB_VERSION = 1;

	/**
	 * Starts false and is only read in initDatabase, so the Context-based helper is the branch
	 * taken.
	 */
	private boolean useExternalStorage = false;

	public DatabaseManager(Context context) {
		this.initDatabase(context);
	}

	private void initDatabase(Context context) {
		String state = Environment.getExternalStorageState();
		/* 目前不使用外部存储 */
		if (this.useExternalStorage && Environment.MEDIA_MOUNTED.equals(state)) {
			File f = Environment.getExternalStorageDirectory();
			this.database = new AnalyticsDatabase(f.getAbsolutePath() + DB_PATH);
		} else {
			this.database = new AnalyticsDatabase(context);
		}
	}

	/**
	 * IF EXISTS keeps each drop from failing when a table is absent.
	 */
	static void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS tab_error");
		db.execSQL("DROP TABLE IF EXISTS tab_event");
		db.execSQL("DROP TABLE IF EXISTS tab_eventacc");
		db.execSQL("DROP TABLE IF EXISTS tab_session");
		db.execSQL("DROP TABLE IF EXISTS tab_login");
	}

	/**
	 * Uses plain CREATE TABLE without IF NOT EXISTS, so it must run only on an empty database or
	 * after dropTables.
	 */
	static void createTables(SQLiteDatabase db) {
		createErrorTable(db);
		createEventTable(db);
		createEventAccTable(db);
		createSessionTable(db);
		createLoginTable(db);
	}

	private static void createErrorTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE tab_error ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "log TEXT NOT NULL, " + "millis INTEGER NOT NULL, "
				+ "versionname TEXT" + ")";
		db.execSQL(sql);
	}

	/**
	 * session is NOT NULL, so every stored event needs a session value. uid, netmode, label,
	 * params and extentdata may be null.
	 */
	private static void createEventTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE tab_event ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "id INTEGER NOT NULL, "
				+ "module INTEGER NOT NULL, " + "uid TEXT, "
				+ "netmode INTEGER, " + "millis INTEGER NOT NULL, "
				+ "session INTEGER NOT NULL, " + "label TEXT, "
				+ "params TEXT, " + "extentdata TEXT" + ")";
		db.execSQL(sql);
	}

	/**
	 * Besides the per-row millis, each row requires daymillis and acc; label is the only optional
	 * column.
	 */
	private static void createEventAccTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE tab_eventacc ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "id INTEGER NOT NULL, "
				+ "module INTEGER NOT NULL, " + "label TEXT, "
				+ "millis INTEGER NOT NULL, " + "daymillis INTEGER NOT NULL, "
				+ "acc INTEGER NOT NULL" + ")";
		db.execSQL(sql);
	}

	private static void createSessionTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE tab_session ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "begintime INTEGER NOT NULL, " + "endtime INTEGER NOT NULL,"
				+ "millis INTEGER NOT NULL," + "uid TEXT"
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * recall is an INTEGER column, so the login's boolean reInstall flag must be stored as a
	 * number.
	 */
	private static void createLoginTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE tab_login ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "millis INTEGER NOT NULL, " + "uid TEXT,"
				+ "netmode INTEGER,"
				+ "recall INTEGER"
				+ ")";
		db.execSQL(sql);
	}
}
