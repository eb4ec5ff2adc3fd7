package com.nd.hilauncherdev.plugin;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 短信会话变化时广播未读短信数，供桌面图标显示提醒
 */
public class AppHintObserver extends ContentObserver {
	private final Launcher launcher;

	public AppHintObserver(Launcher launcher) {
		super(launcher.handler);
		this.launcher = launcher;
	}

	@Override
	public void onChange(boolean selfChange) {
		Intent intent = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
		intent.putExtra("apphinttype", "apphinttypesms");
		intent.putExtra("apphintcount", getUnreadSmsCount());
		launcher.sendBroadcast(intent);
	}

	/**
	 * 收件箱中未读短信数，无权限或查询失败时为 0
	 */
	private int getUnreadSmsCount() {
		Cursor cursor = null;
		try {
			cursor = launcher.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "_id" }, "read=?", new String[] { "0" }, null);
			return cursor == null ? 0 : cursor.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
