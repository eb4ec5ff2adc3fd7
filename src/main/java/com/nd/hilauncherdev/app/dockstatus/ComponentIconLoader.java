/*
 * Background task that builds a resource name from the component's class name and loads the icon
 * with it. It stores the icon on the shortcut and posts a ComponentLoaderNotifier so the handler
 * receives message 0.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

class ComponentIconLoader implements Runnable {

    final ComponentIconHandler owner;
    private final ShortcutInfo item;
    private final IconStateHolder iconView;
    private final Handler handler;

    ComponentIconLoader(
            ComponentIconHandler iconHandler, ShortcutInfo shortcutInfo, 
            IconStateHolder iconView, Handler handler) {
        this.owner = iconHandler;
        this.item = shortcutInfo;
        this.iconView = iconView;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Example: "a.b.MainActivity" becomes "a_b_mainactivity". The dot is escaped because a
        // bare "." in the regex would match, and replace, every character.
        String iconName = item.componentName.getClassName().toLowerCase().replaceAll("\\.", "_");
        Bitmap newIcon = IconBitmapLoader.resolveItemIcon(item, iconView, iconName);
        item.icon = item.iconBitmap = newIcon;
        handler.post(new ComponentLoaderNotifier(this, handler));
    }
}
