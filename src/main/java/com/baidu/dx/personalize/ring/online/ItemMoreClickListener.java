/*
 * Turns a click on the view it is attached to into a performClick on the holder's phoneImg, so
 * that view's own click handling runs.
 */
package com.baidu.dx.personalize.ring.online;

import android.view.View;

class ItemMoreClickListener implements View.OnClickListener {
    final OnLineSongListAdapter adapter;
    private final ItemViewHolder holder;

    ItemMoreClickListener(OnLineSongListAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.phoneImg.performClick();
    }
}
