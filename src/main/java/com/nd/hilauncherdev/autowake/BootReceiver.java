/*
 * Forwards each boot or screen-off broadcast to a new AutoWakeManager, setting its context first
 * because handleIntent and startLauncher read it.
 */
package com.nd.hilauncherdev.autowake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机自动启动的广播接受器类
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AutoWakeManager autoWakeManager = new AutoWakeManager();
		autoWakeManager.context = context;
		autoWakeManager.handleIntent(intent);
	}
}
