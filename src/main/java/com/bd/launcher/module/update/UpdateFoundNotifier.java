/*
 * Posted by UpdateCallbackBridge when the library reports an update. It forwards the captured
 * info, detail and callback to the listener.
 */
package com.bd.launcher.module.update;

class UpdateFoundNotifier implements Runnable {
	final UpdateCallbackBridge bridge;
	private final com.baidu.clientupdate.b.c updateInfo;
	private final com.baidu.clientupdate.b.d updateDetail;
	private final com.baidu.clientupdate.b.b_2 updateCallback;

	UpdateFoundNotifier(UpdateCallbackBridge bridge,
			com.baidu.clientupdate.b.c updateInfo,
			com.baidu.clientupdate.b.d updateDetail,
			com.baidu.clientupdate.b.b_2 updateCallback) {
		this.bridge = bridge;
		this.updateInfo = updateInfo;
		this.updateDetail = updateDetail;
		this.updateCallback = updateCallback;
	}

	@Override
	public void run() {
		// This checks the updater's latest stored info, not the captured one. If the library
		// reported null, pendingUpdateInfo is null and the listener is not called.
		if (bridge.updater.pendingUpdateInfo != null && bridge.updater.listener != null) {
			bridge.updater.listener.onUpdateFound(updateInfo, updateDetail,
					updateCallback);
		}
	}
}
