package com.nd.hilauncherdev.webapp.view;

import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.webapp.loader.WebAppRequests;

/**
 * 读取 Web 应用分类列表；结果经消息 0（有数据）、1（空）、-1（出错）交给界面
 */
class Tab2LoadThread extends Thread {

	final ViewWebAppTab2 tab;

	Tab2LoadThread(ViewWebAppTab2 tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		int message;
		try {
			// Set on the worker thread inside the try; Tab2Handler clears it.
			tab.loading = true;
			PagedResult result = WebAppRequests.requestTypeList(tab.getContext(), tab.tabId);
			// Written here and read by the handler after message 0.
			tab.fetchedItems = result.items;
			message = (tab.fetchedItems == null || tab.fetchedItems.size() <= 0) ? 1 : 0;
		} catch (Exception e) {
			message = -1;
		}
		tab.handler.sendEmptyMessage(message);
	}
}
