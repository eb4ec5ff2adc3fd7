/*
 * Applies LoadThread results to ViewWebAppTab1 on the handler's thread: -1 shows the error view, 1
 * shows the empty view and logs a statistics event on the first page, and 0 appends the fetched
 * page, advances pageIndex and shows the list.
 */
package com.nd.hilauncherdev.webapp.view;

import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class TabHandler extends Handler {

	final ViewWebAppTab1 tab;

	TabHandler(ViewWebAppTab1 tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case -1:
			this.tab.showOnly(this.tab.errorView);
			break;
		case 1:

			// An empty later page changes nothing, so the items already loaded stay on screen.
			if (1 == this.tab.pageIndex) {
				this.tab.showOnly(this.tab.emptyView);
				StatisticsAgent.onEvent(this.tab.context, 14071201, "");
			}
			break;
		case 0:

			this.tab.pageIndex++;
			this.tab.items.addAll(this.tab.fetchedItems);

			this.tab.adapter.notifyDataSetChanged();
			this.tab.showOnly(this.tab.listView);

			break;
		}

		super.handleMessage(msg);
	}

}
