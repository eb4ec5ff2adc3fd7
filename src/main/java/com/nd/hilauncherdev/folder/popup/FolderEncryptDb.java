/*
 * Static helpers that read and write folder lock passwords in the folder_encript table. Each call
 * opens its own database handle and closes it before returning, and loadPasswords splits the rows
 * into one map per lock type.
 */
package com.nd.hilauncherdev.folder.popup;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.launcher.data.db.LauncherDatabase;

import java.util.HashMap;

public class FolderEncryptDb {

	@SuppressWarnings("unchecked")
	public static void loadPasswords(Context context, HashMap passwordsType1, HashMap passwordsType2, String typeList) {
        LauncherDatabase db = null;
		Cursor cursor = null;
		
		try {
			db = LauncherDatabase.open(context);
			// The column order here fixes the indices read below: 0 is _id, 1 is type and 2 is
			// pwd.
			cursor = db.query(String.format("SELECT _id,type,pwd FROM folder_encript where type in (%s)", typeList));

			if (cursor != null) {
				boolean hasNext = cursor.moveToFirst();
				// The maps are cleared only once a cursor exists, so a failed open or query leaves
				// their old contents in place; rows with a type other than 1 or 2 are skipped.
				passwordsType1.clear();
				passwordsType2.clear();

				while (hasNext) {
					int type = cursor.getInt(1);
					
					if (type == 1) {
						passwordsType1.put(cursor.getLong(0), cursor.getString(2));
					} else if (type == 2) {
						passwordsType2.put(cursor.getLong(0), cursor.getString(2));						
					}
					hasNext = cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}
	
	public static boolean insertPassword(Context context, int folderId, int encryptType, String pwd) {
		// Quotes are doubled so the value stays inside the SQL string literal
		String escapedPwd = pwd == null ? null : pwd.replace("'", "''");
		return executeSql(context,
				String.format("INSERT INTO folder_encript VALUES(%d,%d,'%s')",
						folderId, encryptType, escapedPwd));
	}

	/**
	 * Returns false only when an exception is thrown; the database is closed either way.
	 */
	private static boolean executeSql(Context context, String sql) {
        LauncherDatabase db = null;
		try {
			db = LauncherDatabase.open(context);
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	public static boolean deletePassword(Context context, long _id, int type) {
		return executeSql(context,
				String.format(
						"DELETE FROM folder_encript where _id = %d AND type = '%d'", _id, type));
	}
}
