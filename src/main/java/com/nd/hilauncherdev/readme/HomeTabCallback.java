/*
 * Filter handed to the quick-menu guide check. When it is accepted, it opens the launcher's
 * read-me view on guide type 0 and returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.ItemFilter;

class HomeTabCallback implements ItemFilter {

    private final Launcher launcher;

    HomeTabCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean accept() {
        launcher.getReadMeView().showGuide(0);
        return true;
    }
}
