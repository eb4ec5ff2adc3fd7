package com.nd.hilauncherdev.settings.assit.movedesk;

import android.view.View;

/** The title bar's back arrow acts as the back key. */
class BackPressClickListener implements View.OnClickListener {
    final MoveDeskItemPreActivity activity;

    BackPressClickListener(MoveDeskItemPreActivity parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
