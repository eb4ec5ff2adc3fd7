package com.nd.hilauncherdev.launcher.view.icon.ui.factory;

import com.nd.hilauncherdev.launcher.view.icon.ui.folder.FolderIconListener;

/**
 * Gives each folder icon the listener that reacts to its life (attach, detach, refresh). The base
 * listener does nothing; the launcher installs its own factory.
 */
public class IconListenerFactory {

    /**
     * A new listener per call, so each folder icon has its own.
     */
    public FolderIconListener createFolderIconListener() {
        return new FolderIconListener();
    }
}
