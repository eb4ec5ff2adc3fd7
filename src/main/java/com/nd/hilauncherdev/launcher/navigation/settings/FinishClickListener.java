/*
 * Click handler for the image in the settings screen's custom title bar; a click finishes the
 * settings activity.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final SettingsActivity activity;

    FinishClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
