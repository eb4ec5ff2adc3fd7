/*
 * Clears every download in the tab that is selected when this runs, on a worker thread started by
 * ClearConfirmListener.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class ClearAllRunnable implements Runnable {

	final ClearConfirmListener parent;

	ClearAllRunnable(ClearConfirmListener parent) {
		super();
		this.parent = parent;
	}

	public void run() {
		// The tab is read at run time, so it is the tab selected once the worker starts, not
		// necessarily the one shown when the button was pressed.
		DownloadTab tab = DownloadTab.fromIndex(parent.activity.tabContainer.getTabBar().getSelectedIndex());
		if (tab.fileTypes != null) {
			DownloadAdapter adapter = (DownloadAdapter) tab.adapter;
			if (adapter != null && adapter.getCount() > 0) {
				int size = adapter.getCount();
				// size is read once before the loop. removeTask goes to the manager and does not
				// change this adapter's items.
				for (int i = 0; i < size; i++) {
					BaseDownloadInfo bs = (BaseDownloadInfo) adapter.getItem(i);
					if (bs != null) {
						parent.activity.downloadManager.removeTask(bs.getId());
					}
				}

				// Posted because the adapter must be changed on the main thread; the handler
				// belongs to the activity.
				parent.activity.handler.post(new ClearAdapterRunnable(this, adapter, tab));
			}
		}
	}

}
