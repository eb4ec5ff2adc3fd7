/*
 * Click handler that builds a new contact dialog for the view's current selectedRing and shows it.
 * The ring is read at click time.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;

class ShowLocalRingDialogListener implements OnClickListener {
	final LocalRingView localRingView;

	ShowLocalRingDialogListener(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void onClick(View v) {
		localRingView.createContactDialog(localRingView.selectedRing).show();
	}
}
