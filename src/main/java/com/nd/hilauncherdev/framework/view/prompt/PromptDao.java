/*
 * Reads and writes prompt records in the launcher database using SQL text built by PromptSql.
 * Every call gets the database instance and closes it before returning. Errors are printed and
 * never thrown, so callers see null or false instead of an exception.
 */
package com.nd.hilauncherdev.framework.view.prompt;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

public class PromptDao {

	public static int executionCount = 0;
	public static boolean loggingEnabled = false;
	/** Prompt mode; 1 turns on the daily news shortcut's live icon. */
	public static int mode = 0;
	
	private Context context;

	public PromptDao(Context context) {
		this.context = context;
	}

	public PromptDao() {
	}

	/**
	 * Returns null for a null id, when no row matches, or on any error. Only the first matching
	 * row is read.
	 */
	public PromptRecord queryRecord(String id) {
		PromptRecord record = null;
		if (id != null) {
			LauncherDatabase db = null;
			Cursor cursor = null;
			try {
				String sql = PromptSql.selectRecordSql(id);
				db = LauncherDatabase.getInstance(context);
				cursor = db.query(sql);
				if (cursor != null && cursor.moveToFirst()) {
					record = new PromptRecord();
					// "_id,pnum,pinorup,isprompt,versioncode,p_time";
					record.setPromptId(cursor.getString(0));
					// Column indexes follow the select order in PromptSql, so changing that column
					// list means changing these indexes too.
					record.setShownCount(cursor.getInt(1));
					record.setPinOrUp(cursor.getInt(2));
					record.setIsPrompt(cursor.getInt(3));
					record.setVersionCode(cursor.getInt(4));
					record.setPromptTime(cursor.getLong(5));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeQuietly(db, cursor);
			}
		}
		return record;
	}

	public void saveRecord(PromptRecord record) {
		// Without an id there is no row to target, so nothing is written.
		if (record == null || record.getPromptId() == null) {
			return;
		}

		final String id = record.getPromptId();
		String sql = PromptSql.updateRecordSql(record.getShownCount(),
				record.getPinOrUp(), record.getIsPrompt(),
				record.getVersionCode(), record.getPromptTime(), id);

		// The SQL is an update only, so a record with no existing row changes nothing in the
		// table.
		execSql(context, true, sql);
	}

	public void closeQuietly(LauncherDatabase db, Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
	}

	/**
	 * A single statement goes through execSQL and more than one goes through execBatchSQL, with
	 * the transaction flag passed along. Returns false for an empty or null array or after an
	 * exception, and true once execution finishes.
	 */
	public static boolean execSql(Context context, boolean isTransation, String... sql) {
		if (sql == null || sql.length < 1) {
			return false;
		}

		LauncherDatabase db = null;
		try {
			db = LauncherDatabase.getInstance(context);
			int length = sql.length;
			if (length == 1) {
				db.execSQL(sql[0]);
			} else {
				db.execBatchSQL(sql, isTransation);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}
}
