/*
 * Reloads OtherRingView's local rings, then sends message 1000 so its handler shows the list or
 * the empty view.
 */
package com.baidu.dx.personalize.ring.online;

class RefreshRingRunnable implements Runnable {
	final OtherRingView ringView;

	RefreshRingRunnable(OtherRingView otherRingView) {
		this.ringView = otherRingView;
	}

	@Override
	public void run() {
		ringView.loadLocalRings();
		ringView.handler.sendEmptyMessage(1000);
	}
}
