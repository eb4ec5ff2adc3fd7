/*
 * Advances the sliding view one page for each message 0, then re-sends message 0 after 3000 ms, so
 * a single message keeps the loop running until it is removed from the queue.
 */
package com.baidu.dx.personalize.theme.shop.shop3.customview;

import android.os.Handler;
import android.os.Message;

class SlidingHandler extends Handler {
	final CompaignSlidingView slidingView;

	SlidingHandler(CompaignSlidingView view) {
		slidingView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			slidingView.scrollToNext();

			Message nextMsg = new Message();
			nextMsg.what = 0;
			sendMessageDelayed(nextMsg, 3000L);
		}
	}
}
