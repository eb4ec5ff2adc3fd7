/*
 * Strategy that ClassifyController.init runs. It takes the controller's item list and, through
 * DrawerAppFinder, moves every item that has a component and itemType 1 into the folder whose
 * title is the R.string.folder_idle text.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

public class IdleFolderStrategy extends ClassifyStrategy {

    @Override
    public void apply() {
        // Reads the controller's static instance, so init must have set items and context before
        // apply runs.
        List<ShortcutInfo> sorted = getController().getItems();
        if (sorted == null || sorted.isEmpty()) {
            return;
        }
        Context context = getController().getContext();
        //get idle folder
        ShortcutInfo idleFolder = DrawerAppFinder.findFolderByTitle(context, context
                .getString(R.string.folder_idle));
        // If no folder has that title, or its id is -1, all items stay where they are.
        if (idleFolder == null || idleFolder.id == -1) {
            return;
        }
        //insert idle items into the idle folder
        List<ShortcutInfo> idleItems = new ArrayList<ShortcutInfo>();
        for (ShortcutInfo item : sorted) {
            //skip items without a component
            if (item.componentName != null && (item.itemType == 1)) {
                idleItems.add(item);
            }
        }
        if (!idleItems.isEmpty()) {
            DrawerAppFinder.moveToFolder(context, idleFolder.id, idleItems);
        }
        idleItems.clear();
    }
}
