/*
 * Sends a click on a row's phone area on to the phone image, so both run the listener that getView
 * gave phoneImg.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

class PhoneButtonClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final ItemHolder holder;

    PhoneButtonClickListener(SongListAdapter adapter, ItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View v) {
        holder.phoneImg.performClick();
    }
}
