/*
 * Relays a click on the ex dialog's right view to a DialogInterface listener as the negative
 * button, then closes the dialog.
 */
package com.nd.hilauncherdev.framework.view.a;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListenerEx implements View.OnClickListener {

	private final CommonDialog dialog;

	private final DialogInterface.OnClickListener listener;

	final CommonDialogBuilder builder;

	CancelClickListenerEx(CommonDialogBuilder builder,
			DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// -2 equals DialogInterface.BUTTON_NEGATIVE; the listener is called before dismiss, while
		// the dialog is still showing.
		listener.onClick(dialog, -2);
		dialog.dismiss();
	}
}
