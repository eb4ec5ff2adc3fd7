/*
 * The listener used by silentUpdate. It ignores network, request and fetch events. For a reported
 * update with a non-empty o field, it clears needUpgrade in the "expsp" preferences and starts
 * downloadUpdate only when o is "1".
 */
package com.bd.launcher.module.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import org.json.JSONObject;

class SilentUpdateListener implements UpdateListener {
	final BaiduUpdateIntentFactory updater;

	SilentUpdateListener(BaiduUpdateIntentFactory updater) {
		this.updater = updater;
	}

	@Override
	public void onUpdateFound(com.baidu.clientupdate.b.c updateInfo,
			com.baidu.clientupdate.b.d updateDetail,
			com.baidu.clientupdate.b.b_2 updateCallback) {

		if (updateInfo != null) {
			String status = updateInfo.o;
			// An empty status returns before the preferences are touched.
			if (StringUtils.isEmpty((CharSequence) status))
				return;

			try {
				SharedPreferences sp = updater.context
						.getSharedPreferences("expsp", Context.MODE_PRIVATE);
				sp.edit()
						.putBoolean("needUpgrade", false)
						.commit();
				// Any other status, for example "2", still clears needUpgrade but downloads
				// nothing.
				if ("1".equals(status)) {
					updater.downloadUpdate(updateInfo);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNetworkError(JSONObject json) {
	}

	@Override
	public void onRequestFailed(JSONObject json) {
	}

	@Override
	public void onFetched(JSONObject json) {
	}
}
