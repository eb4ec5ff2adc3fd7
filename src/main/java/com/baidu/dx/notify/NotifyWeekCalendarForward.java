/*
 * Opens the MAIN_365 screen of PKG_365 when that package is installed, otherwise the
 * CalendarRecommend prompt, then closes itself once its window focus changes.
 */
package com.baidu.dx.notify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.kitset.util.SystemUtil;

public class NotifyWeekCalendarForward extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		if (PackageUtil.isPackageInstalled(this, CalendarRecommend.PKG_365)) {
			intent = new Intent();
			intent.setComponent(new ComponentName(CalendarRecommend.PKG_365, CalendarRecommend.MAIN_365));
		}else{
			intent = new Intent(this, CalendarRecommend.class);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SystemUtil.startActivitySafely(this, intent);
	}

	/**
	 * Finishing on any focus change, gained or lost, closes this forwarding screen right after it
	 * appears.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		finish();
	}
}
