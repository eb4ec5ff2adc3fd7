/*
 * Posted by UpdateCallbackBridge.c. On the handler's thread it forwards the payload to
 * listener.onFetched when a listener exists.
 */
package com.bd.launcher.module.update;

import org.json.JSONObject;

class FetchedNotifier implements Runnable {
	final UpdateCallbackBridge bridge;
	private final JSONObject payload;

	FetchedNotifier(UpdateCallbackBridge bridge, JSONObject json) {
		this.bridge = bridge;
		this.payload = json;
	}

	@Override
	public void run() {
		if (bridge.updater.listener != null) {
			bridge.updater.listener.onFetched(payload);
		}
	}
}
