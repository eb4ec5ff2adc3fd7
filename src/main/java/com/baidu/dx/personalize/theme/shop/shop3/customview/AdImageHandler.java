/*
 * Passes ad data to the AdImageView on this handler's thread; only message code 4 carrying a
 * non-null object reaches applyAdData, and every other message is dropped.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.os.Handler;
import android.os.Message;

class AdImageHandler extends Handler {
	final AdImageView adImageView;

	AdImageHandler(AdImageView view) {
		adImageView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		Object obj = msg.obj;

		switch (msg.what) {
			case 4:
				if (obj != null) {
					adImageView.applyAdData(obj);
				}
				break;
			default:
				break;
		}
	}
}
