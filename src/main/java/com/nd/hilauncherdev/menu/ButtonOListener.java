/*
 * Click handler that logs a statistics event and then asks the owning settings activity to open
 * the USB debugging settings page.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class ButtonOListener implements View.OnClickListener {


    final SystemSettingsActivity activity;


    ButtonOListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // This uses the same event id and empty label as the other settings buttons.
        StatisticsAgent.onEvent(activity, 14070201, "");
        this.activity.openUsbDebugSettings();
    }
}
