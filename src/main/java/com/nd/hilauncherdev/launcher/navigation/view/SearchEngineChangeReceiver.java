package com.nd.hilauncherdev.launcher.navigation.view;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

/**
 * 
 * 搜索引擎更换广播接收者
 */
class SearchEngineChangeReceiver extends HiBroadcastReceiver {
	
	final NavigationView navigationView;

	SearchEngineChangeReceiver (NavigationView view) {
		this.navigationView = view;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is saved when no hot-word marquee is attached, so a change arriving before the
		// marquee exists is dropped here.
		if (this.navigationView.marqueeController != null) {
			boolean engineChange = intent.getBooleanExtra("SEARCH_ENGINE_CHANGE", false);
			int newEngine = intent.getIntExtra("SEARCH_ENGINE_NEW", 0);
			
			//保存新的搜索引擎
			LauncherPrefs.getInstance().setWidgetSearchEngine(newEngine);
			// The saved engine is written before the refresh so the marquee reads the new value.
			this.navigationView.marqueeController.refresh(engineChange);
		}
	}
}
