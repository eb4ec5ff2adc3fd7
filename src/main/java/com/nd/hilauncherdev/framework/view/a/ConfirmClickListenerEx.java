/*
 * Relays a click on the ex dialog's left view to a DialogInterface listener as the positive
 * button, then closes the dialog.
 */
package com.nd.hilauncherdev.framework.view.a;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListenerEx implements View.OnClickListener {

	private final CommonDialog dialog;

	private final DialogInterface.OnClickListener listener;

	final CommonDialogBuilder builder;

	ConfirmClickListenerEx(CommonDialogBuilder builder,
			DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// -1 equals DialogInterface.BUTTON_POSITIVE; the listener runs before dismiss, so it still
		// sees the dialog open.
		listener.onClick(dialog, -1);
		dialog.dismiss();
	}
}
