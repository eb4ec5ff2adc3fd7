/*
 * Background job started by WebAppIcon.loadIcon. It loads a web-app icon through IconCache, using
 * the web-app id and the app cache's icon key, and passes along a BitmapLoadCallback bound to the
 * same shortcut and handler. The returned bitmap is stored in both icon fields of the shared
 * ShortcutInfo, and a HandlerNotifier is then posted to the handler.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;

/**
 * 浏览器桌面快捷图标加载器(Runnable,执行后台任务)
 */
class WebAppIconLoader implements Runnable {

    final WebAppIcon owner;
    private final Context context;
    private final String webAppId;
    private final ShortcutInfo info;
    private final Handler handler;


    WebAppIconLoader(final WebAppIcon owner, Context context, String webAppId, ShortcutInfo shortcutInfo, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.webAppId = webAppId;
        info = shortcutInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        AppCache appCache = AppContextHolder.getAppCache();
        // The app cache's icon key is passed to IconCache as the icon package directory argument.
        String iconPackageDir = appCache.getIconKey();
        Bitmap bitmap = IconCache.getInstance().loadIcon(context, webAppId, iconPackageDir, appCache,
                new BitmapLoadCallback(this, info, handler));
        // Both icon and iconBitmap are set to the same bitmap before the notifier is posted, so
        // the handler side reads the new icon.
        info.icon = info.iconBitmap = bitmap;
        handler.post(new HandlerNotifier(this, handler));
    }
}
