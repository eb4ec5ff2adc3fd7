package com.nd.hilauncherdev.launcher.view.icon.plugin.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

/**
 * Shows the installed app's own icon, taken from the icon cache by the item's intent.
 */
public class AppIconPlugin extends BaseIconPlugin {

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object item, Context context, Handler handler) {
        // The cache can be null. The item's own icon is then used.
        AppCache cache = AppContextHolder.getAppCache();
        // Items without an intent also fall back to their own icon.
        if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null && cache != null) {
            return cache.getIconForIntent(((ShortcutInfo) item).intent);
        }
        return super.loadIcon(iconState, item, context, handler);
    }
}
