/*
 * Runnable that ImportRunner posts to the importer's UI handler after an import, showing a long
 * toast on the importing activity.
 */
package com.nd.hilauncherdev.theme.importer;

import android.widget.Toast;

import com.wallpaper.locker.app.R;

class ImportCompletedToast implements Runnable {

	final ImportRunner runner;

	ImportCompletedToast(ImportRunner runner) {
		this.runner = runner;
	}

	@Override
	public void run() {
		Toast.makeText(
				runner.confirmClick.handler.importer.activity,
                R.string.import_exist_theme_completed,
                Toast.LENGTH_LONG).show();
	}
}
