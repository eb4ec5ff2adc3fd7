/*
 * Resets classification through DrawerAppFinder.resetClassify, rebuilds the drawer's UI app list
 * from a fresh query, and sends message 0 to the drawer's UI handler;
 * ProgressClassifyClickListener starts this task.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

class ReloadTask implements Runnable {

    private final Context context;
    private final DrawerMainView drawerView;
    final ProgressClassifyClickListener parent;

    ReloadTask(final ProgressClassifyClickListener p, final Context n, final DrawerMainView m) {
        parent = p;
        context = n;
        drawerView = m;
    }

    @Override
    public void run() {
        // An exception from the reset or the rebuild is only logged, and the list may then be left
        // cleared or only partly rebuilt.
        try {
            DrawerAppFinder.resetClassify(context);
            List<SlidingController> uiItems = drawerView.getAppList().getItems();
            uiItems.clear();
            //get all app/ shortcuts
            List<ShortcutInfo> appList = AppDataFactory.getInstance().queryApps(context, true);
            uiItems.addAll(drawerView.buildAppList(appList));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // This is outside the try, so message 0 is sent whether or not the reload succeeded.
        drawerView.getUiHandler().sendEmptyMessage(0);
    }
}
