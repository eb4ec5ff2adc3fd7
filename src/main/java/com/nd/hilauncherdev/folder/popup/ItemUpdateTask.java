/*
 * Runnable that saves a folder's new title through DrawerAppFinder; the title and folder are
 * captured when it is built, and the folder id is narrowed to int when it runs.
 */
package com.nd.hilauncherdev.folder.popup;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.launcher.info.FolderInfo;

class ItemUpdateTask implements Runnable {
    private final String title;
    private final FolderInfo item;

    ItemUpdateTask(DrawerFolderPanel panel, String newTitle, FolderInfo fi) {
        title = newTitle;
        item = fi;
    }


    @Override
    public void run() {
        DrawerAppFinder.updateFolderTitle(AppContextHolder.getContext(), title, (int) item.id);
    }
}
