/*
 * Runnable that works like the "101" task but for source "102": it empties pendingList102, then
 * refreshes that source.
 */
package com.nd.hilauncherdev.drawer.holder;

import android.content.Context;

class Load102Task implements Runnable {
	final RecommendManager owner;
	private final Context context;

	
	Load102Task(RecommendManager manager, Context context) {
		owner = manager;
		this.context = context;
	}

	@Override
	public void run() {
		// The list is static, so clearing it here affects every RecommendManager instance.
		RecommendManager.pendingList102.clear();
		owner.refreshSource(context, "102");
	}
}
