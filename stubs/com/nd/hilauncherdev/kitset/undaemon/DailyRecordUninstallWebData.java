/*
 * Stand-in for the uninstall watcher's daily data refresh (a native daemon that opens a web page
 * when the app is uninstalled; neither the daemon nor its server is in the tree). The launcher
 * registers it as a once-a-day, network-only start listener; the stand-in keeps no data and does
 * nothing when called.
 */
package com.nd.hilauncherdev.kitset.undaemon;

import android.content.Context;

import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

public final class DailyRecordUninstallWebData implements LauncherStartListener {

    private static final DailyRecordUninstallWebData instance = new DailyRecordUninstallWebData();

    private DailyRecordUninstallWebData() {
    }

    public static DailyRecordUninstallWebData getInstance() {
        return instance;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void onLauncherStart(Context context) {
    }
}
