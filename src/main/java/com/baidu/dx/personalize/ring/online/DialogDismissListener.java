/*
 * Click handler that closes the dialog handed to its constructor; it keeps a reference to the
 * local ring view but never reads it.
 */
package com.baidu.dx.personalize.ring.online;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogDismissListener implements OnClickListener {
	final LocalRingView localRingView;

	DialogDismissListener(LocalRingView localRingView, Dialog dialog) {
		this.localRingView = localRingView;
		this.dialog = dialog;
	}

	private final Dialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
