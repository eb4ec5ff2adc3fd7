/*
 * Rebuilds the drawer's UI app list from a fresh app query, then sends message 1 to the drawer's
 * UI handler; ClassifyClickListener starts this task.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

class RefreshListTask implements Runnable {

    private final Context context;
    private final DrawerMainView drawerView;
    final ClassifyClickListener parent;

    RefreshListTask(final ClassifyClickListener p, final DrawerMainView m, final Context n) {
        parent = p;
        drawerView = m;
        context = n;
    }

    @Override
    public void run() {
        List<SlidingController> uiItems = drawerView.getAppList().getItems();
        // Cleared before the query, so the list is empty until addAll runs; an exception from the
        // query or the build leaves it empty and skips the message.
        uiItems.clear();
        //get all app/ shortcuts
        List<ShortcutInfo> appList = AppDataFactory.getInstance().queryApps(context, true);
        uiItems.addAll(drawerView.buildAppList(appList));

        drawerView.getUiHandler().sendEmptyMessage(1);
    }
}
