/*
 * Button listener that ImportHandler passes to the prompt together with the cancel label; the scan
 * setting is switched off only when the prompt's checkbox is ticked.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.nd.hilauncherdev.theme.g.ThemeConfig;
import com.wallpaper.locker.app.R;

class DialogCheckBoxListener implements DialogInterface.OnClickListener {
	private final View dialogView;
	final ImportHandler handler;

	DialogCheckBoxListener(ImportHandler handler,
			View dialogView) {
		this.handler = handler;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The checkbox lives in the view ImportHandler inflated and used as the dialog body.
		CheckBox checkbox = (CheckBox) dialogView
				.findViewById(R.id.checkbox_alert);
		if (checkbox.isChecked()) {
			ThemeConfig.getInstance(handler.importer.activity)
					.setScanExistThemes(false);
		}
	}

}
