/*
 * Runnable that relabels a clicked state text view with the open action string once installing the
 * web app has succeeded.
 */
package com.nd.hilauncherdev.webapp.data;

import android.view.View;
import android.widget.TextView;

import com.wallpaper.locker.app.R;

class OpenLabelTask implements Runnable {

	final WebAppAdapter adapter;
	private final View view;

	OpenLabelTask(WebAppAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void run() {
		((TextView) view).setText(R.string.web_app_open);
	}
}
