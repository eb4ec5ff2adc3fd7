/*
 * Background step of IconCache.loadIcon: fetches an icon by name through WebAppImageUtil and
 * decorates it with the owner's decorateIcon. It queues the icon for the disk cache when caching
 * is enabled, then reports to the optional callback.
 */
package com.nd.hilauncherdev.framework;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.settings.LauncherSettings;
import com.nd.hilauncherdev.webapp.loader.WebAppImageUtil;

class IconLoadTask implements Runnable {

    /**
     * Supplies decorateIcon, cacheEnabled and saveIconToCache.
     */
    final IconCache owner;

    private final String iconName;

    private final Context context;

    private final String packageName;

    private final String cachePath;

    private final IconLoadCallback callback;

    IconLoadTask(IconCache owner, Context context, String iconName, String packageName, String cachePath, IconLoadCallback callback) {
        this.owner = owner;
        this.context = context;
        this.iconName = iconName;
        this.packageName = packageName;
        this.cachePath = cachePath;
        this.callback = callback;
    }

    /**
     * The callback is called straight from run(), on whatever thread runs this task, so a callback
     * that updates views must move that work to the UI thread itself.
     */
    public void run() {
        Bitmap icon = WebAppImageUtil.fetchIcon(context, iconName, WebAppImageUtil.ICON_DIR + iconName, null);
        if (icon != null) {
            icon = owner.decorateIcon(icon, context,
                    packageName, LauncherSettings.getInstance().isIconMaskEnabled());
            if (icon != null && owner.cacheEnabled) {
                owner.saveIconToCache(iconName, cachePath, icon);
            }
            if (callback != null) {
                if (icon != null) {
                    callback.onLoaded(icon);
                } else {
                    callback.onLoadFailed();
                }
            }
        } else {
            if (callback != null) {
                callback.onLoadFailed();
            }
        }

    }


}
