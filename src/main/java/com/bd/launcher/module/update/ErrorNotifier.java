/*
 * Runs on the updater's handler and passes a network-error payload to the current listener. It
 * skips when no listener is set.
 */
package com.bd.launcher.module.update;

import org.json.JSONObject;

class ErrorNotifier implements Runnable {
	final UpdateCallbackBridge bridge;
	private final JSONObject payload;

	ErrorNotifier(UpdateCallbackBridge bridge, JSONObject json) {
		this.bridge = bridge;
		this.payload = json;
	}

	@Override
	public void run() {
		if (bridge.updater.listener != null) {
			bridge.updater.listener.onNetworkError(payload);
		}
	}
}
