/*
 * Answers theme data requests from other apps by starting a new thread for each broadcast, which
 * runs ThemeAskTask with the requester's package name.
 */
package com.baidu.dx.personalize.theme.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;

/**
 * 收到其他应用的主题数据请求后，在后台线程中处理
 *
 */
public class PandaThemeAskReceiver extends HiBroadcastStaticReceiver {

	@Override
	public void handleReceive(Context context, Intent intent) {
		if(null == intent){
			return;
		}
		
		String action = intent.getStringExtra("packageName");
		new Thread(new ThemeAskTask(this, context, action)).start();
	}
}
