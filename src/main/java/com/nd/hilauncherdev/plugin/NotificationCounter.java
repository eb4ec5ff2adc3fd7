package com.nd.hilauncherdev.plugin;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * 未读提醒计数
 */
public class NotificationCounter {

	/**
	 * 未接来电数（通话记录中未查看的未接来电），无权限或查询失败时为 0
	 */
	public static int getMissedCallCount(Context context) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls._ID },
					CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
					new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
