/*
 * Runnable that loads an icon from IconCache, or its default, using the given text and the
 * AppCache's icon key. It stores the bitmap on the ShortcutInfo, clears the item's loading flag
 * and hands the bitmap to the view. It then posts an InvalidateTask to the view's handler4 so the
 * redraw runs on that handler's thread.
 */
package com.nd.hilauncherdev.app.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.framework.IconCache;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;

class IconLoadTask implements Runnable {
    final AppDrawerIconMaskTextView view;
    private final String text;
    private final AppCache iconSupport;
    private final ShortcutInfo appItem;

    IconLoadTask(AppDrawerIconMaskTextView view, String text, AppCache iconSupport, ShortcutInfo appItem) {
        this.view = view;
        this.text = text;
        this.iconSupport = iconSupport;
        this.appItem = appItem;
    }

    public void run() {
        Context context = view.getContext();
        Bitmap bitmap = IconCache.getInstance().loadIconOrDefault(
                context, text, iconSupport.getIconKey(), iconSupport);
        // A null bitmap leaves the item marked as loading and the view unchanged.
        if (bitmap != null) {
            appItem.loading = false;
            appItem.icon = bitmap;
            view.setIconBitmap(appItem.icon);
            view.handler4.post(new InvalidateTask(this));
        }
    }
}
