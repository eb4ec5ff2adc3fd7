/*
 * Click handler that makes LocalRingView's selected ring the alarm ringtone, unless
 * RingtoneUtils.alarmPath already equals the given song name. It swaps the row icon and then has
 * RingtoneUtils reload the default ringtone paths, reporting through the view's handler.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;

class LocalRingClickListener implements View.OnClickListener {
	final LocalRingView view;

	private final String songName;
	private final ImageView image;

	LocalRingClickListener(LocalRingView ringPlayerView, String songName,
			ImageView image) {
		this.view = ringPlayerView;
		this.songName = songName;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		// 如果当前的铃声显示的已经是需要设置的铃声,就什么都不做
		if (RingtoneUtils.alarmPath != null
				&& !RingtoneUtils.alarmPath.equals("")
				&& RingtoneUtils.alarmPath.equals(songName)) {
			return;
		}

		image.setBackgroundResource(R.drawable.ring_myphone_alarm_ring_2);
		// Uses view.selectedRing rather than songName, so the view's selection must already point
		// at this row's ring when the click arrives.
		RingtoneUtils.setAlarmRingtone(view.selectedRing, view.context);
		RingtoneUtils.loadDefaultRingtonePaths(view.context, view.handler);
	}
}
