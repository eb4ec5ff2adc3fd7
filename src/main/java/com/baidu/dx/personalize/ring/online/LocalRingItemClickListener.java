/*
 * Handles a tap in the local ring options list by position 0 to 3, then closes the options dialog.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class LocalRingItemClickListener implements AdapterView.OnItemClickListener {
	final LocalRingView localRingView;

	LocalRingItemClickListener(LocalRingView localRingView, Dialog dialog) {
		this.localRingView = localRingView;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			// The view's currentTab is copied into the shared static only after restoreTab, so it
			// holds the value left by the restore.
			localRingView.restoreTab();
			RingTabView.currentTab = localRingView.currentTab;
			break;
		case 1:
			localRingView.playRequested = true;
			localRingView.deleteAllRings();
			break;
		case 2:
			localRingView.deleteSelectedRing();
			break;
		case 3:
			localRingView.createOperationDialog(1).show();
			break;
		default:
			break;
		}
		// The dialog may be null or already gone; dismissal runs for every position, unknown ones
		// included.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
