/*
 * Shares the scanned text through the system chooser, then closes the result screen. The same
 * formatted message goes into both "sms_body" and EXTRA_TEXT, so SMS apps and other targets both
 * receive it.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.wallpaper.locker.app.R;

class ShareClickListener implements View.OnClickListener {
	final CaptureResultActivity activity;
	private final Resources resources;
	private final String resultText;

	ShareClickListener(CaptureResultActivity activity, Resources resources, String resultText) {
		this.activity = activity;
		this.resources = resources;
		this.resultText = resultText;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		// Inserts the result into the share string resource as its format argument.
		String displayText = resources.getString(R.string.widget_baidu_scan_result_share, resultText);
		intent.putExtra("sms_body", displayText);
		intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.widget_baidu_scan_result_share_title));
		intent.putExtra(Intent.EXTRA_TEXT, displayText);

		activity.startActivity(
				Intent.createChooser(intent, resources.getString(R.string.settings_home_apps_share_title)));
		// The result screen finishes as soon as the chooser starts, whether or not the user goes
		// on to share.
		activity.finish();
	}
}
