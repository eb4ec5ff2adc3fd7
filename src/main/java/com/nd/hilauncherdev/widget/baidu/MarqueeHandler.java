/*
 * Each message runs at most one queued MarqueeViewAction, and only while the marquee has no
 * scroller or is paused. In other states the action stays in the queue.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.os.Handler;
import android.os.Message;

class MarqueeHandler extends Handler {
	final MarqueeView marquee;
	MarqueeHandler(MarqueeView marquee) {
		this.marquee = marquee;
	}
	public void handleMessage(Message msg) {
		if (!marquee.hasScroller() || marquee.paused) {
			MarqueeViewAction action = (MarqueeViewAction) marquee.getEventQueue().poll();
			if (action != null) {
				action.onViewClick(marquee.self);
			}
		}
	}
}
