/*
 * Runs on a thread started by PandaThemeAskReceiver. It passes the saved context and the
 * requesting package name, which is null when the extra is missing, to
 * ThemeManager2.replyThemeRequest.
 */
package com.baidu.dx.personalize.theme.receiver;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager2;

class ThemeAskTask implements Runnable {
	final PandaThemeAskReceiver receiver;
	private final Context context;
	private final String packageName;

	ThemeAskTask(PandaThemeAskReceiver receiver, Context context, String packageName) {
		this.receiver = receiver;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		ThemeManager2.getInstance().replyThemeRequest(context, packageName);
	}
}
