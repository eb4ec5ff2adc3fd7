package com.nd.hilauncherdev.webapp.activity;

import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.webapp.loader.WebAppRequests;

/**
 * 读取当前分类的下一页应用；结果经消息 0（有数据）、1（没有更多）、-1（出错）交给界面
 */
class CatLoadThread extends Thread {

	private static final int PAGE_SIZE = 15;

	final ActivityWebAppCat activity;

	CatLoadThread(ActivityWebAppCat activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int message;
		// Set on this thread before the request; the handler clears it after every result.
		activity.loading = true;
		try {
			PagedResult result = WebAppRequests.requestCategoryThemes(activity, activity.catId, activity.baseId,
					activity.pageIndex, PAGE_SIZE);
			activity.cachedItems.clear();
			if (result.items != null)
				activity.cachedItems.addAll(result.items);
			// maxCount keeps its last value when the page info is missing or zero.
			if (result.getPageInfo() != null && result.getPageInfo().totalRecordNums > 0)
				activity.maxCount = result.getPageInfo().totalRecordNums;
			message = activity.cachedItems.isEmpty() ? 1 : 0;
		} catch (Exception e) {
			message = -1;
		}
		activity.handler.sendEmptyMessage(message);
	}
}
