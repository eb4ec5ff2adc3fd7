/*
 * Background task that turns an intent action into an icon resource name and loads that icon. It
 * stores the icon on the shortcut, then posts an ActionLoaderNotifier so the given Handler
 * receives message 0 on its own thread.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.LauncherItemFactory;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

class ActionIconLoader implements Runnable {

    final ActionIconHandler owner;
    private final Context context;
    private final String action;
    private final ShortcutInfo item;
    private final IconStateHolder iconView;
    private final Handler handler;

    ActionIconLoader(
            ActionIconHandler iconHandler, Context context, 
            String action, ShortcutInfo shortcutInfo, IconStateHolder iconView, Handler handler) {
        this.owner = iconHandler;
        this.context = context;
        this.action = action;
        this.item = shortcutInfo;
        this.iconView = iconView;
        this.handler = handler;
    }

    @Override
    public void run() {
        String iconName = LauncherItemFactory.getIconName(context, action);
        // When LauncherItemFactory finds no icon name for the action, the item is left unchanged
        // and the handler gets no message.
        if (!StringUtils.isEmpty((CharSequence) iconName)) {
            Bitmap newIcon = IconBitmapLoader.resolveIconWithResource(item, iconView, iconName);
            // Both icon and iconBitmap get the same bitmap before the notifier is posted, so the
            // handler's message arrives after the item is already updated.
            item.icon = item.iconBitmap = newIcon;
            handler.post(new ActionLoaderNotifier(this, handler));
        }
    }
}
