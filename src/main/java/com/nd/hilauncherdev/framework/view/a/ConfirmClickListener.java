/*
 * Relays a click on a dialog's view button to a DialogInterface listener as the positive button,
 * then closes the dialog.
 */
package com.nd.hilauncherdev.framework.view.a;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	private final CommonDialog dialog;

	private final DialogInterface.OnClickListener listener;

	final CommonDialogBuilder builder;

	ConfirmClickListener(CommonDialogBuilder builder, DialogInterface.OnClickListener listener,
			CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// -1 equals DialogInterface.BUTTON_POSITIVE; the listener is called before dismiss, while
		// the dialog is still showing.
		listener.onClick(dialog, -1);
		dialog.dismiss();
	}
}
