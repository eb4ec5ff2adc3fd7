/*
 * Resets a local ring view's working lists from the static loadedRings snapshot and then signals
 * the handler with message 1000.
 */
package com.baidu.dx.personalize.ring.online;

import java.util.ArrayList;

class ResetRingListRunnable implements Runnable {
	final LocalRingView localRingView;

	ResetRingListRunnable(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void run() {
		// The items list is cleared in place when it exists, so other holders of the same list
		// object see it emptied.
		if (localRingView.items != null) {
			localRingView.items.clear();
		} else {
			localRingView.items = new ArrayList<>();
		}
		localRingView.tempRings.clear();
		localRingView.tempRings.addAll(LocalRingView.loadedRings);
		localRingView.active = false;
		localRingView.handler.sendEmptyMessage(1000);
	}
}
