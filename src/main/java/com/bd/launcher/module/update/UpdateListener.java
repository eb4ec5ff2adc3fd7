/*
 * Receives update-check results on the updater's handler thread; UpdateDialogListener and
 * SilentUpdateListener implement it.
 */
package com.bd.launcher.module.update;

import org.json.JSONObject;

public interface UpdateListener {
	void onUpdateFound(com.baidu.clientupdate.b.c updateInfo,
			com.baidu.clientupdate.b.d updateDetail,
			com.baidu.clientupdate.b.b_2 updateCallback);

	void onNetworkError(JSONObject json);
	void onRequestFailed(JSONObject json);
	void onFetched(JSONObject json);
}
