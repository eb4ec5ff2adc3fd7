/*
 * Entry points that ask DataChangeNotifier to show the quick-menu or scene guide. Each passes a
 * filter that opens the launcher's read-me view on guide 0 or 7, and returns whatever the notifier
 * returns.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;

public class ReadMeLauncherGuide {

    public static boolean showHomeTab(Launcher launcher) {
        return DataChangeNotifier.showQuickMenuGuide(launcher, new HomeTabCallback(launcher));
    }

    public static boolean showSevenTab(Launcher launcher) {
        return DataChangeNotifier.showSceneGuide(launcher, new SevenTabCallback(launcher));
    }

}
