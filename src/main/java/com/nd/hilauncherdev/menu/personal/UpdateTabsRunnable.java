/*
 * Main-thread step that ends a reload. It gives each built tab its new download list, or shows the
 * empty state when the list is null or empty.
 */
package com.nd.hilauncherdev.menu.personal;

class UpdateTabsRunnable implements Runnable {

	final AllDownloadManagerActivity activity;

	UpdateTabsRunnable(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		for (DownloadTab tab : AllDownloadManagerActivity.getTabs()) {
			// Tabs whose views are not built yet, or were cleared in onDestroy, are skipped.
			if (!(tab.fileTypes == null || tab.adapter == null)) {
				if (tab.downloads == null || tab.downloads.size() <= 0) {
					tab.updateEmptyState(true);
				} else {
					// Called before the data is set, so the clear button is enabled and the
					// loading view hidden as soon as the list has items.
					tab.updateEmptyState(false);
					((DownloadAdapter) tab.adapter).setData(tab.downloads);
					tab.adapter.notifyDataSetChanged();
				}
			}
		}
	}

}
