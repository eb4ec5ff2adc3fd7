package com.nd.calendar.almanac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The AlmanacDatabase over an SQLite file.
 */
public final class AlmanacDatabaseLoader implements AlmanacDatabase {
	private final Context context;
	private SQLiteDatabase database = null;

	public AlmanacDatabaseLoader(Context context) {
		this.context = context;
	}

	@Override
	public synchronized boolean load(String filePath, int mode) {
		// The file opened before is always dropped, even when the new one then fails to open.
		close();
		try {
			if (mode == 1) {
				database = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY);
			} else {
				File dir = new File(filePath).getParentFile();
				// openOrCreateDatabase does not make missing directories, so they are made first.
				// A failed mkdirs shows up as the open failing.
				if (dir != null && !dir.isDirectory()) {
					dir.mkdirs();
				}
				database = SQLiteDatabase.openOrCreateDatabase(filePath, null);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Staying null makes query return null and execSql return false.
			database = null;
			return false;
		}
	}

	@Override
	public synchronized Cursor query(String sql, String[] args) {
		if (database == null) {
			return null;
		}
		try {
			return database.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public synchronized boolean execSql(String sql) {
		if (database == null) {
			return false;
		}
		try {
			database.execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
