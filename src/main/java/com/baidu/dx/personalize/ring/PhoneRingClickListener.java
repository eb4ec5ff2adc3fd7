/*
 * Makes a song the phone ringtone when its phone icon is clicked, but only when it is not already
 * the recorded ringtone. It then updates RingtoneUtils.ringtonePath, which getView compares with
 * each row's path to show the call label, and sends message 1003 to the adapter's handler if one
 * is set.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

import com.baidu.dx.personalize.ring.player.Song;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;

class PhoneRingClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final String path;
    private final Song ringItem;

    PhoneRingClickListener(SongListAdapter adapter, String path, Song item) {
        this.adapter = adapter;
        this.path = path;
        ringItem = item;
    }

    public void onClick(View v) {
        // A click on the song that is already the ringtone does nothing, so no message is sent.
        if (RingtoneUtils.ringtonePath == null || RingtoneUtils.ringtonePath.equals("")
                || !RingtoneUtils.ringtonePath.equals(path)) {
            RingtoneUtils.setRingtone(ringItem, adapter.context);
            // path is the song path with its spaces removed, the same form that getView compares
            // against.
            RingtoneUtils.ringtonePath = path;

            if (adapter.handler != null) {
                adapter.handler.sendEmptyMessage(1003);
            }
        }
    }
}
