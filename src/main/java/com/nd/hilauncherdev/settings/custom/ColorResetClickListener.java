/*
 * Reset button handler that writes opaque white (#ffffffff) into the picker's hex field;
 * dialog.color itself is not changed here.
 */
package com.nd.hilauncherdev.settings.custom;

import android.view.View;

class ColorResetClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

	ColorResetClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hexInput.setText("#ffffffff");
	}

}
