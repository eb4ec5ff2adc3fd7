/*
 * Runnable that starts the widget server service with the launcher as its context when run; it
 * keeps no other state.
 */
package com.nd.hilauncherdev.launcher;

import com.daldato.launcher2.dxwidget.WidgetServerService;

class WidgetServerStarter implements Runnable {

    final Launcher launcher;

    WidgetServerStarter(Launcher launcher) {
        this.launcher = launcher;
    }

    public void run() {
        WidgetServerService.launchWidgetServer(launcher);
    }
}
