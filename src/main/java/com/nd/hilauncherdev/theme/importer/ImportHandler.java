/*
 * Builds and shows the prompt asking whether to import theme folders already on disk.
 * ThemeScanThread sends a message here after a silent scan finds unimported folders. Any message
 * builds the prompt, because its fields are not read. Both button listeners keep a reference to
 * this handler, and through it to the importer, so they can reach the activity and the list of
 * found files.
 */
package com.nd.hilauncherdev.theme.importer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.framework.view.a.CommonDialog;
import com.wallpaper.locker.app.R;

class ImportHandler extends Handler {
	final ThemeImporter importer;

	ImportHandler(ThemeImporter importer) {
		this.importer = importer;
	}

	@Override
	public void handleMessage(Message msg) {
		View dialog_checkbox_alert = View.inflate(importer.activity,
				R.layout.dialog_view_checkbox_alert, null);
		CommonDialog dialog = DialogViewFactory
				.createCustomViewDialog(
						importer.activity,
						-1,
						importer.activity
								.getString(R.string.impor_exist_theme_dialog_title),
						importer.activity
								.getString(R.string.import_exist_theme_dialog),
						dialog_checkbox_alert,
						importer.activity.getText(R.string.common_button_confirm),
						importer.activity.getText(R.string.common_button_cancel),
						new ConfirmClickListener(this),
						new DialogCheckBoxListener(this, dialog_checkbox_alert));
		// Any exception from show is printed and swallowed, so a prompt that cannot be displayed
		// does not end the handler's thread.
		if (importer.activity != null) {
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
