package com.nd.hilauncherdev.webapp.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 分类应用列表的加载结果：出错、空或追加一页
 */
class CatDataHandler extends Handler {

	final ActivityWebAppCat activity;

	CatDataHandler(ActivityWebAppCat activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared first, so the scroll listener can ask for another page after any result.
		activity.loading = false;
		switch (msg.what) {
		case -1:
			// An error or empty page after earlier pages keeps the list shown.
			if (activity.items.isEmpty())
				activity.showOnlyView(activity.errorView);
			break;
		case 1:
			if (activity.items.isEmpty())
				activity.showOnlyView(activity.emptyView);
			break;
		case 0:
			activity.pageIndex++;
			activity.items.addAll(activity.cachedItems);
			activity.adapter.notifyDataSetChanged();
			activity.showOnlyView(activity.listView);
			break;
		}
	}
}
