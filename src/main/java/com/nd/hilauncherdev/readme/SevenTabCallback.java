/*
 * Filter handed to the scene guide check. When it is accepted, it opens the launcher's read-me
 * view on guide type 7 and returns true.
 */
package com.nd.hilauncherdev.readme;

import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.config.ItemFilter;

class SevenTabCallback implements ItemFilter {

    private final Launcher launcher;

    SevenTabCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean accept() {
        launcher.getReadMeView().showGuide(7);
        return true;
    }

}
