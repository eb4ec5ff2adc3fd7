/*
 * Runs a follow-up action chosen by the view's display mode: mode 2 passes a non-empty extraTitle
 * to ThemeShopUtils.fetchContent with utf-8 and discards the result, and other modes report stat
 * 32 with maxRetries as text.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.text.TextUtils;

import com.baidu.dx.personalize.theme.shop.ThemeShopUtils;
import com.nd.hilauncherdev.theme2.StatReporter;

class AdImageTracker implements Runnable {
	final AdImageView adImageView;

	AdImageTracker(AdImageView view) {
		adImageView = view;
	}

	@Override
	public void run() {
		switch (adImageView.displayMode) {
		case 2:
			if (!TextUtils.isEmpty(adImageView.extraTitle)) {
				ThemeShopUtils.fetchContent(adImageView.extraTitle, "utf-8");
			}
			break;

		default:
			StatReporter.reportStat(adImageView.context, 32, "" + adImageView.maxRetries);
			break;
		}
	}
}
