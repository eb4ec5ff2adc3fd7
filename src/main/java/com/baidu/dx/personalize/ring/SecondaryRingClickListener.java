/*
 * Makes the bound song the alarm ringtone unless RingtoneUtils.alarmPath already holds its id. It
 * then stores the id and sends message 1003 to the adapter's handler when one is set.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;

class SecondaryRingClickListener implements View.OnClickListener {

    final SongListAdapter panel;

    private final String ringId;

    private final Song item;

    SecondaryRingClickListener(SongListAdapter panel, String ringId, Song item) {
        this.panel = panel;
        this.ringId = ringId;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null or empty alarmPath counts as no alarm chosen; a repeat click on the current alarm
        // is a no-op.
        if (RingtoneUtils.alarmPath == null
                || RingtoneUtils.alarmPath.equals("")
                || !RingtoneUtils.alarmPath.equals(ringId)) {
            RingtoneUtils.setAlarmRingtone(item, panel.context);
            RingtoneUtils.alarmPath = ringId;
            if (panel.handler != null) {
                panel.handler.sendEmptyMessage(1003);
            }
        }
    }
}
