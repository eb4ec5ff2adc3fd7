/*
 * Icon plugin for browser web-app shortcuts. loadIcon returns null on every call. When the
 * shortcut's intent carries a non-empty extra_webapp_id, it passes that id to a WebAppIconLoader
 * on a background executor, which fills in the shortcut's icon later.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

/**
 * 浏览器桌面快捷图标加载器
 */
public class WebAppIcon extends BaseIconPlugin {

    private static WebAppIcon instance = null;

    private WebAppIcon() {
    }

    public static WebAppIcon getInstance() {
        // Creation and return both happen under the class lock, so concurrent first calls share
        // one instance.
        synchronized (WebAppIcon.class) {
            if (instance == null) {
                instance = new WebAppIcon();
            }
            return instance;
        }
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        if ((obj != null) && (obj instanceof ShortcutInfo)) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
            // A null intent returns at once, before the extra is read.
            if (shortcutinfo.intent == null)
                return null;
            // A missing or empty web-app id starts no load, and the shortcut keeps its current
            // icon.
            String webId = shortcutinfo.intent.getStringExtra("extra_webapp_id");
            if (!StringUtils.isEmpty(webId)) {
                Runnable runnable = new WebAppIconLoader(this, context, webId, shortcutinfo, handler);
                ExecutorUtils.executeSingle(runnable);
            }
        }
        return null;
    }
}
