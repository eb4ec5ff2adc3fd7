/*
 * Click handler that makes the given song the alarm ringtone, unless the shared
 * RingtoneUtils.alarmPath already equals the song name it was built with. After setting the
 * ringtone, it records a statistics event and stores the song's path in that shared field.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class NotifySetClickListener implements View.OnClickListener {
	final OnLineSongListAdapter adapter;

	private final Song ring;
	private final String songName;

	NotifySetClickListener(OnLineSongListAdapter ringPlayerView,
			String songName, Song ring) {
		this.adapter = ringPlayerView;
		this.songName = songName;
		this.ring = ring;
	}

	@Override
	public void onClick(final View v) {
		// 如果当前的铃声显示的已经是需要设置的铃声,就什么都不做
		if (RingtoneUtils.alarmPath != null
				&& !RingtoneUtils.alarmPath.equals("")
				&& RingtoneUtils.alarmPath.equals(songName)) {
			return;
		} else {
			RingtoneUtils.setAlarmRingtone(ring, adapter.context);

			// 统计铃声设置
			StatisticsAgent.onEvent(adapter.context, 14071304, "");

			// Updates the shared static field that the guard above compares against, so later
			// listeners see this song as the current alarm.
			RingtoneUtils.alarmPath = ring.getPath();
		}
	}
}
