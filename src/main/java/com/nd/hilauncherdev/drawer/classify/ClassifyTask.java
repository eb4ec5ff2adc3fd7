/*
 * Runs as a task. On success it sends message 2 to the drawer's UI handler; if classifying or
 * rebuilding throws, it posts a ClassifyFailedTask instead.
 */
package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

/**
 * Loads all apps into the shared classify list, classifies them (saving the category folders), and
 * shows the drawer's list rebuilt from AppTable.
 */
class ClassifyTask implements Runnable {

    private final Context context;
    private final DrawerMainView drawerView;

    ClassifyTask(final Context n, final DrawerMainView m) {
        context = n;
        drawerView = m;
    }

    @Override
    public void run() {
        ServiceState.classifyItems.clear();
        // get all app/ shortcuts
        List<ShortcutInfo> appList = AppDataFactory.getInstance()
                .queryApps(context, true);
        // A null result leaves classifyItems empty, so classify is given an empty list.
        if (appList != null) {
            // The raw cast is needed because the shared list holds SlidingController elements.
            ServiceState.classifyItems.addAll((List) appList);
        }
        try {
            ServiceState.classifyResult = ServiceState.classify(context, ServiceState.classifyItems);
            // render into drawer UI
            List<SlidingController> uiItems = drawerView.getAppList()
                    .getItems();
            uiItems.clear();
            // Queries the apps again rather than reusing appList, so the drawer list reflects
            // whatever classify changed.
            uiItems.addAll(drawerView.buildAppList(AppDataFactory.getInstance().queryApps(context, true)));

            drawerView.getUiHandler().sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            drawerView.getUiHandler()
                    .post(new ClassifyFailedTask(this, context, drawerView));
        }
    }
}
