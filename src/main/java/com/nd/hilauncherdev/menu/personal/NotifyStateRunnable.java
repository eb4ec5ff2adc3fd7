/*
 * Main-thread reaction to a download manager event. If the first flag is true it reloads all
 * downloads; if the flag is false or there are no arguments, every tab with file types is switched
 * to its empty state.
 */
package com.nd.hilauncherdev.menu.personal;

class NotifyStateRunnable implements Runnable {

	final DownloadStateCallback parent;

	NotifyStateRunnable(DownloadStateCallback parent, Boolean[] params) {
		super();
		this.parent = parent;
		this.params = params;
	}

	public void run() {
		boolean allCompleted = false;
		if (params != null && params.length > 0) {
			// A null first element would throw when unboxed. Only params itself and its length are
			// checked.
			allCompleted = params[0].booleanValue();
		}
		if (allCompleted) {
			parent.activity.loadDownloads();
		} else {
			DownloadTab[] tabs = AllDownloadManagerActivity.getTabs();
			int count = tabs.length;
			for (int i = 0; i < count; i++) {
				DownloadTab tab = tabs[i];
				if (tab.fileTypes != null) {
					tab.updateEmptyState(true);
				}
			}
		}
	}

	private final Boolean[] params;

}
