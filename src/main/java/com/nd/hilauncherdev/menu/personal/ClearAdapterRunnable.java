/*
 * Main-thread step that ends a clear-all. It empties the given tab's adapter and switches that tab
 * to its empty view.
 */
package com.nd.hilauncherdev.menu.personal;

/**
 * Runs on the main thread after ClearAllRunnable has removed the tasks, and empties the adapter
 * and shows the tab's empty state.
 */
class ClearAdapterRunnable implements Runnable {

	/**
	 * Held but not read by run.
	 */
	final ClearAllRunnable parent;

	ClearAdapterRunnable(ClearAllRunnable parent, DownloadAdapter adapter, DownloadTab tab) {
		super();
		this.parent = parent;
		this.adapter = adapter;
		this.tab = tab;
	}

	public void run() {
		if (adapter != null) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			tab.updateEmptyState(true);
		}
	}

	private final DownloadAdapter adapter;
	private final DownloadTab tab;

}
