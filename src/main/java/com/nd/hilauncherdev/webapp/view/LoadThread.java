/*
 * Fetches one page of a tab's items in the background and reports the outcome to the tab's
 * handler: 0 when items arrived, 1 when the result is null or empty, and -1 on any exception.
 */
package com.nd.hilauncherdev.webapp.view;

import com.nd.hilauncherdev.online.model.page.PagedResult;
import com.nd.hilauncherdev.webapp.loader.WebAppRequests;

class LoadThread extends Thread {

	final ViewWebAppTab1 tab;

	LoadThread(ViewWebAppTab1 tab) {
		this.tab = tab;
	}

	@Override
	public synchronized void run() {
		int message = 0;
		try {
	
			// Requests the tab's current pageIndex; TabHandler advances it only after a successful
			// page, so a failed or empty load asks for the same page next time.
			PagedResult items = WebAppRequests.requestThemePage(this.tab.getContext(), this.tab.tabId,
					this.tab.pageIndex, this.tab.pageSize);

			this.tab.fetchedItems.clear();
			
			this.tab.fetchedItems=items.items;
			if(this.tab.fetchedItems==null||this.tab.fetchedItems.size()<=0){
				message=1;
			}else{
				message = 0;
			}
		} catch (Exception e) {
			message = -1;
		}
		this.tab.handler.sendEmptyMessage(message);
	}

}
