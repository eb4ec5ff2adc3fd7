/*
 * Closes the result screen when the back control is tapped, by finishing the activity it was built
 * with.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CaptureResultActivity activity;

	BackClickListener(CaptureResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
