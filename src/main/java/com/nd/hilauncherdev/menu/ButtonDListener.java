/*
 * Click handler that logs a statistics event and then asks the owning settings activity to open
 * the wireless settings page.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;

class ButtonDListener implements View.OnClickListener {


    final SystemSettingsActivity activity;


    ButtonDListener(SystemSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // This uses the same event id as the sibling buttons; the target page is chosen only by
        // the method called next.
        StatisticsAgent.onEvent(activity, 14070201, "");
        this.activity.openWirelessSettings();
    }
}
