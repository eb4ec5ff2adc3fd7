/*
 * Idle-time callback that inflates the launcher's navigation view on first need, binds it to the
 * launcher and adds it to the single screen.
 */
package com.nd.hilauncherdev.launcher;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.navigation.view.NavigationView;
import com.wallpaper.locker.app.R;

class NavigationViewIdleHandler implements MessageQueue.IdleHandler {

    final Launcher launcher;

    NavigationViewIdleHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public boolean queueIdle() {

        // The null check keeps a second run from inflating and adding another view.
        if (launcher.navigationView == null) {
            launcher.navigationView = (NavigationView) launcher.getLayoutInflater().inflate(
                    R.layout.launcher_navigation_new, null);
            launcher.navigationView.setActivity(launcher);
            launcher.getSingleScreen().addView(launcher.navigationView);
        }

        // Returning false removes this handler from the message queue after it runs once.
        return false;
    }
}
