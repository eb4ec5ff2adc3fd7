/*
 * Runnable that refreshes the tab adapter's rows after its callback has reported a download event.
 */
package com.nd.hilauncherdev.webapp.data;

class TabNotifyTask implements Runnable {

	final TabAdapterCallback callback;

	TabNotifyTask(TabAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.adapter.notifyDataSetChanged();
	}
}
