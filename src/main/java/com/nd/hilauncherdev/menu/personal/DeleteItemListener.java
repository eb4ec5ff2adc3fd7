/*
 * Deletes one download once the user confirms it. It removes the task from the manager, drops the
 * row from the tab's adapter and, when none remain, shows the tab's empty state.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

class DeleteItemListener implements DialogInterface.OnClickListener {

	private final BaseDownloadInfo info;
	private final DownloadAdapter adapter;
	private final DownloadTab tab;
	final AllDownloadManagerActivity activity;

	DeleteItemListener(AllDownloadManagerActivity activity, BaseDownloadInfo info, DownloadAdapter adapter, DownloadTab tab) {
		super();
		this.activity = activity;
		this.info = info;
		this.adapter = adapter;
		this.tab = tab;
	}

	/**
	 * Dialog clicks arrive on the main thread, so the adapter is changed directly here without
	 * posting.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.downloadManager.removeTask(info.getId());

		adapter.remove(info);
		adapter.notifyDataSetChanged();
		// When the last row is removed, this also disables the tab's clear button and hides its
		// loading view.
		if (adapter.getCount() == 0)
			tab.updateEmptyState(true);
	}

}
