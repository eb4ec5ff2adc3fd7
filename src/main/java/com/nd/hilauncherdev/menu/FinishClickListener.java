/*
 * Click handler that closes the owning settings activity by calling finish on it, without logging
 * any event.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final SystemSettingsActivity activity;

    FinishClickListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
