/*
 * Recounts local songs first, then sends message 1004, so the handler sees the new count.
 */
package com.baidu.dx.personalize.ring.online;

class ReloadRingRunnable implements Runnable {
	final LocalRingView localRingView;

	ReloadRingRunnable(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	@Override
	public void run() {
		localRingView.countLocalSongs();
		localRingView.handler.sendEmptyMessage(1004);
	}
}
