/*
 * Stores one on/off setting as the presence or absence of a single row in the Config table,
 * reading and writing it through MyPhoneDB with raw SQL.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.db.MyPhoneDB;

/**
 * 创建卸载程序前备份程序
 * 
 */
public class BackupSettings {
	
	private static final String key = "settings_backup_before_uninstall";
	
	/**
	 * 判断是否卸载前备份(默认不备份app)
	 * 
	 * @param context
	 * @return boolean 是否备份。true:备份。false:不备份。
	 */
	public static boolean isBackupBeforeUninstall(final Context context) {
		boolean backup = false;
		try {
			MyPhoneDB db = MyPhoneDB.getInstance(context);
			Cursor c = db.query("select value from Config where id = '" + key
					+ "'");
			// Any matching row counts as enabled; the value column, written as 'Y', is never read.
			if (c.moveToNext()) {
				backup = true;
			}
			c.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any database failure is printed and swallowed, so the caller gets false.
		return backup;
	}

	/**
	 * 设置是否创建卸载程序前备份程序
	 * 
	 * @param context
	 * @param flag
	 *            是否备份
	 */
	public static void setBackupBeforeUninstall(final Context context,
			final boolean flag) {
		try {
			MyPhoneDB db = MyPhoneDB.getInstance(context);

			// Enabling inserts the row and disabling deletes it, so a read after a false write
			// returns false.
			if (flag) {
				db.execSQL("insert into Config values('" + key + "', 'Y')");
			} else {
				db.execSQL("delete from Config where id='" + key + "'");
			}
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
