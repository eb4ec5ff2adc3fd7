/*
 * Reopens the scanner from the result screen; onClick itself does not finish the current activity.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.view.View;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class ScanClickListener implements View.OnClickListener {
	final CaptureResultActivity activity;

	ScanClickListener(CaptureResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SystemToggler.openZxingScanner(activity);
	}
}
