/*
 * Runs a web-app install as a Runnable. It stores the app through the store singleton, and it
 * sends the add broadcast only when that save succeeds and the drawer lookup returns an item. The
 * broadcast carries the drawer row id, the container and the whole parcelled app.
 */
package com.nd.hilauncherdev.webapp.data;

import android.content.Intent;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;

// 安装webapp任务执行逻辑
class InstallWebAppTask implements Runnable {

    private final WebApp app;
    private final String webAppId;
    private final String title;
    /**
     * Package-visible so the task can use the store's context for the save, the drawer lookup and
     * the broadcast.
     */
    final WebAppStoreImpl owner;

    InstallWebAppTask(WebAppStoreImpl webappstoreimpl, WebApp webApp,
            String webAppId, String title) {
        this.owner = webappstoreimpl;
        this.app = webApp;
        this.webAppId = webAppId;
        this.title = title;
    }

    public void run() {
        try {
            if (WebAppStoreImpl.getInstance(owner.context).saveWebApp(app)) {
                DrawerItem item = DrawerAppFinder.getWebAppItem(
                        owner.context, webAppId, title);
                // The finder adds the drawer row of a new web app; the row's modifiedTime is
                // copied onto the app before the add broadcast.
                if (item != null) {
                    app.modifiedTime = item.modifiedTime;
                    Intent intent = new Intent(
                            "com.daldato.dxhome_ADD_WEBAPP");
                    intent.putExtra("_id", item.id);
                    intent.putExtra("extra_webapp_id", webAppId);
                    intent.putExtra("container", item.container);
                    intent.putExtra("web_app_info", app);
                    owner.context.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, so a failed install ends with no add broadcast and no
            // error reaching the caller.
            e.printStackTrace();
        }

    }

}
