/*
 * Handles taps on the hotword box's "more" text: with a network it starts a WordsLoadTask unless
 * the tap is throttled, and without one it shows the third state.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.view.View;

class CloudBoxClickListener implements View.OnClickListener {
	final ThemeShopHotwordCloudBox box;

	CloudBoxClickListener(final ThemeShopHotwordCloudBox hotwordCloudBox) {
		box = hotwordCloudBox;
	}

	@Override
	public void onClick(View v) {
		if (box.isNetworkAvailable(box.context)) {
			if (!box.isClickThrottled()) {
				new WordsLoadTask(box).execute(new Integer[0]);
			}
		} else {
			box.showThirdState();
		}
	}
}
