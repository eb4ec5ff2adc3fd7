package com.nd.calendar.almanac;

import android.database.Cursor;

/**
 * A SQLite database file the calendar reads or keeps its own tables in.
 */
public interface AlmanacDatabase {
	/**
	 * Opens the file; mode 1 opens it read-only (a downloaded almanac), 0 opens it for writing and
	 * creates it when missing. Returns false when it can't be opened.
	 */
	boolean load(String filePath, int mode);

	/** Runs a query; null when the database is not open or the SQL fails. */
	Cursor query(String sql, String[] args);

	/** Runs a statement that returns no rows; false when it fails. */
	boolean execSql(String sql);

	/**
	 * Afterwards query gives null and execSql gives false until a later load succeeds.
	 */
	void close();
}
