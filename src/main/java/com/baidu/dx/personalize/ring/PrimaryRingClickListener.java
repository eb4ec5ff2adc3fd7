/*
 * Makes the bound song the notification ringtone when its id differs from the one recorded in
 * RingtoneUtils.notificationPath. It then records the id there and sends message 1003 to the
 * adapter's handler if one is set.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;

class PrimaryRingClickListener implements View.OnClickListener {

    final SongListAdapter panel;

    private final String ringId;

    private final Song item;

    PrimaryRingClickListener(SongListAdapter panel, String ringId, Song item) {
        this.panel = panel;
        this.ringId = ringId;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A null or empty path counts as unset. Clicking the ring already chosen does nothing: the
        // ringtone is not set again and no message is sent.
        if (RingtoneUtils.notificationPath == null
                || RingtoneUtils.notificationPath.equals("")
                || !RingtoneUtils.notificationPath.equals(ringId)) {
            RingtoneUtils.setNotificationRingtone(item, panel.context);
            RingtoneUtils.notificationPath = ringId;
            if (panel.handler != null) {
                panel.handler.sendEmptyMessage(1003);
            }
        }
    }
}
