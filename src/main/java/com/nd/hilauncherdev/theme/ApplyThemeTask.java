/*
 * Runnable that applies a theme and then, if asked, brings the launcher to the front.
 * ThemeApplier.applyThemeAsync builds it and hands it to an executor, so both steps run in order
 * inside run().
 */
package com.nd.hilauncherdev.theme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.Launcher;

class ApplyThemeTask implements Runnable {

    private final Context context;
    private final boolean openLauncher;
    private final String themeId;
    private final boolean applyScene;

    ApplyThemeTask(Context context, String themeId, boolean applyScene, boolean openLauncher) {
        this.context = context;
        this.themeId = themeId;
        this.applyScene = applyScene;
        this.openLauncher = openLauncher;
    }

    @Override
    public void run() {
        // Same flags as the click listener: no dialog, show effect cleared, launcher not opened
        // here, because the launcher start is done below.
        ThemeApplier.applyThemeInternal(context, themeId,
                false, true, false,applyScene);
        if (openLauncher) {
            Intent intent = new Intent();
            intent.setClass(context, Launcher.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity,
            // and starting an activity from such a context without it fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
