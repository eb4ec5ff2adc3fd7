/*
 * Holds two folder panels, one made for the launcher at construction and one made for the drawer
 * once it is attached, keeps both bound to the same launcher mode, and returns one of them by mode
 * number.
 */
package com.nd.hilauncherdev.folder.popup;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.launcher.Launcher;

public class FolderPanelManager {
    private Launcher launcher;
    private FolderOverlay launcherPanel;
    private DrawerFolderPanel drawerPanel;
    /**
     * Starts at 2 and is updated by setMode, so a drawer panel attached later binds with the
     * latest mode.
     */
    private int currentMode = 2;

    public FolderPanelManager(Launcher launcher) {
        this.launcher = launcher;
        launcherPanel = new FolderOverlay(launcher);
    }

    public void setMode(Launcher launcher2, int mode) {
        this.currentMode = mode;
        launcherPanel.bindLauncher(launcher2, mode);
        if (drawerPanel != null) {
            drawerPanel.bindLauncher(launcher2, mode);
        }
    }

    public void attachDrawer(DrawerMainView drawerView) {
        if (drawerView != null) {
            drawerPanel = new DrawerFolderPanel(launcher, drawerView);
            drawerPanel.bindLauncher(launcher, currentMode);
        }
    }

    public FolderController getPanel(int mode) {
        FolderPanelBase panel;
        switch (mode) {
            case 1:
                panel = launcherPanel;
                break;
            case 2:
                // Null until attachDrawer has been called with a non-null view.
                panel = drawerPanel;
                break;
            default:
                panel = null;
                break;
        }
        return panel;
    }
}
