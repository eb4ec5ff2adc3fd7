/*
 * Undoes a classification and refreshes the drawer. After DrawerAppFinder drops the categories,
 * and only if it reports that a reset is needed, every folder in ServiceState.classifyItems is
 * moved to container 0. Every shortcut in that list is renumbered and moved to container 0 as
 * well. The task then empties the shared classifyItems list, rebuilds the drawer's UI list from a
 * fresh app query, and sends message 1 to the drawer's UI handler.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.data.SettingItem;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

class ClassifyAndRefreshTask implements Runnable {

    private final Context context;
    private final DrawerMainView drawerView;
    final SettingItem owner;

    ClassifyAndRefreshTask(final SettingItem owner1, final Context n, final DrawerMainView m) {
        owner = owner1;
        context = n;
        drawerView = m;
    }

    @Override
    public void run() {
        DrawerAppFinder.dropCategories(context);
        if (DrawerAppFinder.needsReset(context)) {
            List<ShortcutInfo> setteditems = new ArrayList<ShortcutInfo>();
            // Positions start at 1 and advance only for shortcuts: items [app A, folder F, app B]
            // give A position 1 and B position 2.
            int order = 1;
            for (SlidingController item : ServiceState.classifyItems) {
                if (item instanceof FolderInfo) {
                    FolderInfo folder = (FolderInfo) item;
                    folder.containerId = 0;
                    DrawerAppFinder.updateFolder(context, folder);
                }
                else if (item instanceof ShortcutInfo){
                    ShortcutInfo app = (ShortcutInfo) item;
                    app.container = 0;
                    app.position = order;
                    setteditems.add(app);
                    order++;
                }
            }
            // The move is skipped when the loop collected no shortcuts.
            if (setteditems.size() > 0){
                DrawerAppFinder.moveToFolder(context, 0, setteditems);
            }
        }
        // Cleared only after the loop has read it; clearing first would leave nothing to reset.
        ServiceState.classifyItems.clear();
        List<SlidingController> uiItems = drawerView.getAppList().getItems();
        uiItems.clear();
        //get all app/ shortcuts
        List<ShortcutInfo> appList = AppDataFactory.getInstance().queryApps(context, true);
        uiItems.addAll(drawerView.buildAppList(appList));

        drawerView.getUiHandler().sendEmptyMessage(1);
    }
}
