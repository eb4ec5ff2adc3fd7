/*
 * Sends a click on a row's SMS area on to the SMS image, so both run the listener that getView
 * gave smsImg.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

class SmsButtonClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final ItemHolder holder;

    SmsButtonClickListener(SongListAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.smsImg.performClick();
    }
}
