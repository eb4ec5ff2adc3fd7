/*
 * Runnable that clears one static pending list and then refreshes source "103" through its owner.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

class Load103Task implements Runnable {
	final RecommendManager owner;
	private final Context context;

	
	Load103Task(RecommendManager manager, Context context) {
		owner = manager;
		this.context = context;
	}

	@Override
	public void run() {
		// The list is emptied before the refresh call runs.
		RecommendManager.pendingList103.clear();
		owner.refreshSource(context, "103");
	}
}
