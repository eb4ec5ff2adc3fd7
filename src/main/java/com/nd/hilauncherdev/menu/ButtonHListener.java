/*
 * Click handler that logs a statistics event and then asks the owning settings activity to open
 * the sound settings page.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class ButtonHListener implements View.OnClickListener {


    final SystemSettingsActivity activity;


    ButtonHListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Logging comes first, so the event is recorded even if the navigation call throws.
        StatisticsAgent.onEvent(activity, 14070201, "");
        this.activity.openSoundSettings();
    }
}
