/*
 * Relays a click on a dialog's view button to a DialogInterface listener as the negative button,
 * then closes the dialog.
 */
package com.nd.hilauncherdev.framework.view.a;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {

	private final CommonDialog dialog;

	private final DialogInterface.OnClickListener listener;

	final CommonDialogBuilder builder;

	CancelClickListener(CommonDialogBuilder builder, DialogInterface.OnClickListener listener,
			CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// -2 equals DialogInterface.BUTTON_NEGATIVE; the listener runs before dismiss, so it still
		// sees the dialog open.
		listener.onClick(dialog, -2);
		dialog.dismiss();
	}
}
