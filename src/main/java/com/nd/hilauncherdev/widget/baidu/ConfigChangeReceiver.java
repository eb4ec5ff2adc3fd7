/*
 * Receives search-engine-change broadcasts for one WidgetView. On every broadcast it refreshes the
 * engine hint and logo. When the widget has a hotword rotator, it also saves the engine number
 * carried in the intent and asks the rotator to refresh, passing the intent's changed flag.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

class ConfigChangeReceiver extends HiBroadcastReceiver {
	final WidgetView widget;
	public ConfigChangeReceiver(WidgetView widget) {
		this.widget = widget;
	}
	public void onReceive(Context context, Intent intent) {
		widget.updateSearchEngine();
		if (widget.hotwordRotator != null) {
			//搜索引擎是否被修改了
			boolean isChanged = intent.getBooleanExtra(
					"SEARCH_ENGINE_CHANGE", false);
			int newEngine = intent.getIntExtra(
					"SEARCH_ENGINE_NEW", 0);
			LauncherPrefs.getInstance().setWidgetSearchEngine(newEngine);
			widget.hotwordRotator.refresh(isChanged);
		}
	}
}
