/*
 * The interactive listener created by checkUpdate. A found update with a non-empty o records the
 * detection time and opens the update activity. Network and request failures show the same short
 * toast, and fetches are only logged.
 */
package com.bd.launcher.module.update;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.settings.LauncherPreferenceBase;

import org.json.JSONObject;

public final class UpdateDialogListener implements UpdateListener {
	private Context context;
	private BaiduUpdateIntentFactory updater;

	public UpdateDialogListener(Context context,
			BaiduUpdateIntentFactory updater) {
		this.context = context;
		this.updater = updater;
	}

	@Override
	public void onUpdateFound(com.baidu.clientupdate.b.c updateInfo,
			com.baidu.clientupdate.b.d updateDetail,
			com.baidu.clientupdate.b.b_2 updateCallback) {
		// updateInfo is dereferenced directly. UpdateFoundNotifier calls this only while the
		// updater's pendingUpdateInfo is non-null.
		if (StringUtils.isEmpty((CharSequence) updateInfo.o))
			return;

		// Milliseconds since the epoch, committed before the activity starts.
		LauncherPreferenceBase.getInstance().getPreferences().edit()
				.putLong("last_detect_upgrade_time", System.currentTimeMillis()).commit();
		context.startActivity(BaiduUpdateIntentFactory
				.buildUpdateIntent(updateInfo));
	}

	@Override
	public void onNetworkError(JSONObject json) {
		ToastNotifications.showShortToast(context, R.string.lc_network_error);

	}

	@Override
	public void onRequestFailed(JSONObject json) {
		ToastNotifications.showShortToast(context, R.string.lc_network_error);

	}

	@Override
	public void onFetched(JSONObject json) {
		Log.d(BaiduUpdateIntentFactory.TAG, "onFetched");

	}
}
