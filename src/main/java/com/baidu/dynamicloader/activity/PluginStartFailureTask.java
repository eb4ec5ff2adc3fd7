package com.baidu.dynamicloader.activity;

import android.app.Activity;

import com.baidu.dynamicloader.R;
import com.baidu.dynamicloader.exception.PluginLoadException;
import com.baidu.dynamicloader.plugin.PluginErrorNotifier;

/**
 * 插件加载失败后在界面线程提示用户。
 */
class PluginStartFailureTask implements Runnable {

	private final Activity activity;
	private final PluginLoadException error;

	PluginStartFailureTask(Activity activity, PluginLoadException error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		// The log runs on the calling thread. The toast is posted to the UI thread because run may
		// execute elsewhere. The message is the same for every error.
		android.util.Log.w("PluginLoader", "plugin can't start", error);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PluginErrorNotifier.showError(activity.getApplicationContext(),
						R.string.plugin_err_activity_not_found);
			}
		});
	}
}
