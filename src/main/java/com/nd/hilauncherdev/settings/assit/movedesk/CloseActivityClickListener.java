package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/** The success page's confirm button closes the screen. */
class CloseActivityClickListener implements View.OnClickListener {
    final MoveDeskItemPreActivity activity;

    CloseActivityClickListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
