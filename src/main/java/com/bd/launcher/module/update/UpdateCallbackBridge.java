/*
 * The adapter registered with the library. Each callback is posted to the updater's handler as a
 * notifier: a(json) for network errors, b for failed requests, c for fetches, and a(info, ...) for
 * a found update.
 */
package com.bd.launcher.module.update;

import org.json.JSONObject;

class UpdateCallbackBridge implements com.baidu.clientupdate.b_2 {
	final BaiduUpdateIntentFactory updater;

	UpdateCallbackBridge(BaiduUpdateIntentFactory updater) {
		this.updater = updater;
	}

	@Override
	public void a(JSONObject json) {
		updater.handler.post(new ErrorNotifier(this, json));
	}

	@Override
	public void b(JSONObject json) {
		updater.handler.post(new RequestFailedNotifier(this, json));
	}

	@Override
	public void a(com.baidu.clientupdate.b.c updateInfo,
			com.baidu.clientupdate.b.d updateDetail,
			com.baidu.clientupdate.b.b_2 updateCallback) {
		// The info and detail are stored before posting, so UpdateFoundNotifier can check them and
		// UpdateCheckTask can pass them back.
		updater.pendingDetail = updateDetail;
		updater.pendingUpdateInfo = updateInfo;
		updater.handler.post(new UpdateFoundNotifier(this, updateInfo,
				updateDetail, updateCallback));
	}

	@Override
	public void c(JSONObject json) {
		updater.handler.post(new FetchedNotifier(this, json));
	}
}
