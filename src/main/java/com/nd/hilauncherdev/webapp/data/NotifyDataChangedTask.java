/*
 * Runnable posted to the list adapter's handler that makes the adapter redraw its rows.
 */
package com.nd.hilauncherdev.webapp.data;

class NotifyDataChangedTask implements Runnable {

	final WebAppAdapterCallback callback;

	NotifyDataChangedTask(WebAppAdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.adapter.notifyDataSetChanged();
	}
}
