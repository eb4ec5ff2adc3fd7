package com.nd.hilauncherdev.webapp.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 有 Web 应用加入抽屉时刷新列表上的“已添加”状态
 */
class AddWebAppReceiver extends BroadcastReceiver {

	final ViewWebAppTab1 tab;

	AddWebAppReceiver(ViewWebAppTab1 tab) {
		this.tab = tab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast can come before the adapter exists; then there is nothing to redraw.
		if (tab.adapter != null) {
			tab.adapter.notifyDataSetChanged();
		}
	}
}
