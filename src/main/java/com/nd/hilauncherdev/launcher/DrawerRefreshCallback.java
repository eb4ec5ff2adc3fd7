/*
 * Folder view callback that reloads the drawer's apps once the folder view is hidden; the reload
 * is skipped when the launcher has no drawer view, and showing the folder does nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.folder.popup.FolderViewCallback;

class DrawerRefreshCallback implements FolderViewCallback {
    final ShortcutMenuPopup owner;

    DrawerRefreshCallback(ShortcutMenuPopup popup) {
        owner = popup;
    }

    @Override
    public void onViewShown(View folder) {

    }

    @Override
    public void onViewHidden(View folder) {
        DrawerMainView view = (DrawerMainView) ((Launcher) owner.launcher).getDrawerView();
        if (view != null) {
            view.reloadApps();
        }
    }
}
