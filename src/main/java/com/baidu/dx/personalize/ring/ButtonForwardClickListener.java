/*
 * Forwards a click on this button to the holder's alarm image view by calling performClick on it,
 * so that view's own click handling runs.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

class ButtonForwardClickListener implements View.OnClickListener {

    final SongListAdapter panel;

    private final ItemHolder holder;

    ButtonForwardClickListener(SongListAdapter panel, ItemHolder holder) {
        this.panel = panel;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.alarmImg.performClick();
    }
}
