/*
 * Apply button handler for the color picker. It copies the color from the picker view into the
 * dialog's color field, sends an internal refresh broadcast for app names, saves the color to
 * launcher settings and closes the dialog.
 */
package com.nd.hilauncherdev.settings.custom;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.settings.LauncherSettings;

class ColorApplyClickListener implements View.OnClickListener {

	final ColorPickerDialog dialog;

	ColorApplyClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.color = dialog.colorView.getColor();
		Intent intent = new Intent("nd.panda.action.internal.refresh.app.name");
		dialog.context.sendBroadcast(intent);
		LauncherSettings.getInstance2().setAppColor(dialog.color);
		dialog.getDialog().dismiss();

	}

}
