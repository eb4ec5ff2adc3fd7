/*
 * Opens SettingsActivity from the owning NavigationView's context when the settings button is
 * tapped.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;

class SettingsClickListener implements View.OnClickListener {

    final NavigationView owner;

    SettingsClickListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onClick(View view) {
        // Uses the context passed to NavigationView's constructor rather than the Activity from
        // setActivity.
        Intent intent = new Intent(owner.context, SettingsActivity.class);
        owner.context.startActivity(intent);
    }
}
