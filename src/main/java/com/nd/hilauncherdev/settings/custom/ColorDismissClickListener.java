/*
 * Dismiss button handler for the color picker; it closes the dialog without saving the color or
 * sending a broadcast.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

class ColorDismissClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

	ColorDismissClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.getDialog().dismiss();
	}

}
