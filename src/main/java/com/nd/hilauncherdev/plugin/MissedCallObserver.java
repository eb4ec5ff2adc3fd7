package com.nd.hilauncherdev.plugin;

import android.content.Intent;
import android.database.ContentObserver;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 通话记录变化时广播未接来电数，供桌面图标显示提醒
 */
public class MissedCallObserver extends ContentObserver {
	private final Launcher launcher;

	public MissedCallObserver(Launcher launcher) {
		super(launcher.handler);
		this.launcher = launcher;
	}

	@Override
	public void onChange(boolean selfChange) {
		Intent intent = new Intent(HiBroadcastReceiver.ACTION_APP_HINT);
		intent.putExtra("apphinttype", "apphinttypephone");
		intent.putExtra("apphintcount", NotificationCounter.getMissedCallCount(launcher));
		launcher.sendBroadcast(intent);
	}
}
