package com.nd.calendar.almanac;

import android.database.Cursor;

import com.common.model.CancelDialogListener;

import java.util.List;

/**
 * The user's questions and their answers in the SuggestInfo table: flag 0 for a question still
 * waiting for its answer, 1 once answered.
 */
final class SqliteWeatherCache implements AlmanacCallback {
	private AlmanacDatabase database = null;

	@Override
	public void attachDatabase(AlmanacDatabase db) {
		database = db;
	}

	/** Adds the answered questions, newest first. */
	@Override
	public boolean acceptEntries(List lists) {
		return load("flag=1", lists);
	}

	/** Adds the questions still waiting for an answer, newest first. */
	@Override
	public boolean rejectEntries(List lists) {
		return load("flag=0", lists);
	}

	/** Stores a new question. */
	@Override
	public boolean acceptEntry(CancelDialogListener item) {
		// With no database attached, nothing is stored.
		if (database == null) {
			return false;
		}
		// New questions start with flag 0 and empty answer fields, which rejectEntry fills later.
		return execute("INSERT INTO SuggestInfo(questno,quest,flag,ask_time,answer_time,answer) VALUES(?,?,0,?,'','')",
				new String[] { item.questNo, item.quest, item.askTime });
	}

	/** Stores the answer to a question, found by its number. */
	@Override
	public boolean rejectEntry(CancelDialogListener item) {
		if (database == null) {
			return false;
		}
		return execute("UPDATE SuggestInfo SET flag=1,answer=?,answer_time=? WHERE questno=?",
				new String[] { item.answer, item.answerTime, item.questNo });
	}

	/**
	 * Writes with bound arguments go through query, because execSql takes none. rawQuery only runs
	 * the statement when the cursor is stepped, hence moveToFirst.
	 */
	private boolean execute(String sql, String[] args) {
		Cursor cursor = database.query(sql, args);
		if (cursor == null) {
			return false;
		}
		cursor.moveToFirst();
		cursor.close();
		return true;
	}

	/**
	 * where is pasted into the SQL, so only fixed flag conditions may be passed. Rows are
	 * appended, and lists is not cleared first.
	 */
	private boolean load(String where, List lists) {
		if (database == null) {
			return false;
		}
		Cursor cursor = database.query("SELECT IdSuggestInfo,questno,quest,flag,ask_time,answer_time,answer FROM SuggestInfo WHERE "
				+ where + " ORDER BY ask_time DESC", null);
		if (cursor == null) {
			return false;
		}
		try {
			while (cursor.moveToNext()) {
				CancelDialogListener item = new CancelDialogListener();
				item.id = cursor.getInt(0);
				item.questNo = cursor.getString(1);
				item.quest = cursor.getString(2);
				item.flag = cursor.getInt(3);
				item.askTime = cursor.getString(4);
				item.answerTime = cursor.getString(5);
				item.answer = cursor.getString(6);
				lists.add(item);
			}
			return true;
		} finally {
			cursor.close();
		}
	}
}
