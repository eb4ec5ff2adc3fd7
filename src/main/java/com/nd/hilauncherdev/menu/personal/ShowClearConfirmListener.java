/*
 * Opens the clear-all confirmation dialog when the footer's clear button is clicked.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class ShowClearConfirmListener implements View.OnClickListener {

	final AllDownloadManagerActivity activity;

	ShowClearConfirmListener(AllDownloadManagerActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showClearConfirm();
	}

}
