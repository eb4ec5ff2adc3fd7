/*
 * Click handler that optionally starts the launcher activity. ThemeApplier pairs it with
 * ApplyThemeClickListener as the second action of the apply-theme dialog.
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.launcher.Launcher;

class LauncherStartClickListener implements View.OnClickListener {

    private final boolean openLauncher;
    private final Context context;

    LauncherStartClickListener(boolean openLauncher, Context context) {
        this.openLauncher = openLauncher;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // When openLauncher is false, the click does nothing at all.
        if (openLauncher) {
            Intent intent = new Intent();
            intent.setClass(context, Launcher.class);
            // The new-task flag lets the start work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
