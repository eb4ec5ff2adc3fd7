/*
 * Runnable that calls HttpUploader.syncReport on its own thread and prints any exception it
 * throws.
 */
package com.baidu.batsdk.sender;

import android.content.Context;

final class SyncTask implements Runnable {
	final Context context;

	SyncTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			HttpUploader.syncReport(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
