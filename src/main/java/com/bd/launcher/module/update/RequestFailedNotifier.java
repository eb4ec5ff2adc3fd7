/*
 * Posted by UpdateCallbackBridge.b. On the handler's thread it gives the payload to
 * listener.onRequestFailed and does nothing without a listener.
 */
package com.bd.launcher.module.update;

import org.json.JSONObject;

class RequestFailedNotifier implements Runnable {
	final UpdateCallbackBridge bridge;
	private final JSONObject payload;

	RequestFailedNotifier(UpdateCallbackBridge bridge, JSONObject json) {
		this.bridge = bridge;
		this.payload = json;
	}

	@Override
	public void run() {
		if (bridge.updater.listener != null) {
			bridge.updater.listener.onRequestFailed(payload);
		}
	}
}
