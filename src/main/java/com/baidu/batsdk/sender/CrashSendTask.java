/*
 * Runnable that runs CrashSender.sendPending on its own thread and prints any exception it throws.
 */
package com.baidu.batsdk.sender;

import android.content.Context;

final class CrashSendTask implements Runnable {
	final Context context;

	CrashSendTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			CrashSender.sendPending(this.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
