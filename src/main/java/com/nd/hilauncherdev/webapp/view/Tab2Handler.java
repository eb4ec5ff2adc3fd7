package com.nd.hilauncherdev.webapp.view;

import android.os.Handler;
import android.os.Message;

/**
 * 分类列表加载结果：出错、空或显示分类
 */
class Tab2Handler extends Handler {

	final ViewWebAppTab2 tab;

	Tab2Handler(ViewWebAppTab2 tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared for every result, errors included.
		tab.loading = false;
		switch (msg.what) {
		case -1:
			tab.showOnly(tab.errorView);
			break;
		case 1:
			tab.showOnly(tab.emptyView);
			break;
		case 0:
			// Replaces rather than appends, because the category list is loaded whole.
			tab.items.clear();
			tab.items.addAll(tab.fetchedItems);
			tab.adapter.notifyDataSetChanged();
			tab.showOnly(tab.listView);
			break;
		}
	}
}
