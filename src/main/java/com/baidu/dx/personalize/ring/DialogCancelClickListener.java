/*
 * Dismisses the contacts dialog without applying anything when its cancel button is clicked.
 */
package com.baidu.dx.personalize.ring;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final Dialog dialog;

    DialogCancelClickListener(SongListAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
