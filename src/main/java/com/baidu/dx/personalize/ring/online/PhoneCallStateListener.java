/*
 * Pauses the controller's preview player whenever the call state leaves idle, that is on ringing
 * or off-hook; returning to idle does not resume playback.
 */
package com.baidu.dx.personalize.ring.online;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {
	final RingPlayerController controller; // package-private

	PhoneCallStateListener(RingPlayerController ringPlayerController) {
		this.controller = ringPlayerController;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// The null check covers a player that has not been created.
		if (state != TelephonyManager.CALL_STATE_IDLE && controller.player != null) {
			controller.player.pause();
		}
	}
}
