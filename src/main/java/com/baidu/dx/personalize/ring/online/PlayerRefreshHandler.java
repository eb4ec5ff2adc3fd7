/*
 * Handler that, on any message, resets the ring list adapter's state and redraws it;
 * PlayerCallbackImpl.onStop posts to it.
 */
package com.baidu.dx.personalize.ring.online;

import android.os.Handler;
import android.os.Message;

class PlayerRefreshHandler extends Handler {
	final RingPlayerController controller;

	PlayerRefreshHandler(RingPlayerController ringPlayerController) {
		this.controller = ringPlayerController;
	}

	@Override
	public void handleMessage(Message msg) {
		controller.ringAdapter.resetState();
		controller.ringAdapter.notifyDataSetChanged();
	}
}
