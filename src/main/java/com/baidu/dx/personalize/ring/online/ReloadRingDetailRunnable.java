/*
 * Parses the detail response and sends its integer result as the message code to the activity's
 * handler.
 */
package com.baidu.dx.personalize.ring.online;

class ReloadRingDetailRunnable implements Runnable {
	final RingDetailActivity activity;

	ReloadRingDetailRunnable(RingDetailActivity ringDetailActivity) {
		this.activity = ringDetailActivity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(activity.parseResponse());
	}
}
