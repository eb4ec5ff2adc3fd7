/*
 * On each click, asks the adapter for a contacts dialog for the bound song and shows it at once.
 */
package com.baidu.dx.personalize.ring;

import android.view.View;

import com.baidu.dx.personalize.ring.player.Song;

class ShowAltDialogClickListener implements View.OnClickListener {

    final SongListAdapter panel;

    private final Song item;

    ShowAltDialogClickListener(SongListAdapter panel, Song item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        panel.createContactsDialog(item).show();
    }
}
