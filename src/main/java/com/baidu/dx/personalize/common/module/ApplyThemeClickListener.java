/*
 * Applies a module once the apply dialog of LocalModuleDetailActivity is confirmed. It reads that
 * activity's package-private context, moduleId and moduleKey, starts the lock service, refreshes
 * the theme list with the id and key, logs a statistics event and closes the activity.
 */
package com.baidu.dx.personalize.common.module;

import android.content.Context;
import android.view.View;

import com.baidu.dx.personalize.lock.LockServiceHelper;
import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class ApplyThemeClickListener implements View.OnClickListener {

	final LocalModuleDetailActivity activity;

	ApplyThemeClickListener(LocalModuleDetailActivity iactivity) {
		activity = iactivity;
	}

	@Override
	public void onClick(View v) {
		Context context = activity.context;
		LockServiceHelper.startLockService();
		// 应用主题
		ThemeShopV3LauncherExAPI.refreshThemeList(context, activity.moduleId, activity.moduleKey);
		StatisticsAgent.onEvent(context, 14071304, "");
		activity.finish();
	}

}
