/*
 * Click handler for the call-ring toggle of a local ring. It acts only when RingtoneUtils' cached
 * ringtone path is missing or differs from this row's path, so it can switch the ring on but never
 * off.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;

class CallRingToggleListener implements OnClickListener {
	final LocalRingView localRingView;

	CallRingToggleListener(LocalRingView localRingView, String ringPath, ImageView toggleView) {
		this.localRingView = localRingView;
		this.ringPath = ringPath;
		this.toggleView = toggleView;
	}

	private final String ringPath;
	private final ImageView toggleView;

	@Override
	public void onClick(View v) {
		// For example, with ringPath "/r/a.mp3" and a cached ringtonePath of "/r/a.mp3", the click
		// does nothing. It then asks RingtoneUtils to reload the default paths, passing the view's
		// handler.
		if (RingtoneUtils.ringtonePath == null || RingtoneUtils.ringtonePath.equals("")
				|| !RingtoneUtils.ringtonePath.equals(ringPath)) {
			RingtoneUtils.setRingtone(localRingView.selectedRing, localRingView.context);
			toggleView.setBackgroundResource(R.drawable.ring_myphone_call_ring_2);
			RingtoneUtils.loadDefaultRingtonePaths(localRingView.context, localRingView.handler);
		}
	}
}
