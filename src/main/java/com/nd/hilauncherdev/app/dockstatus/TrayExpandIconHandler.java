/*
 * Shared icon plugin that hides the icon view's icon. For items of type 2026, it loads the themed
 * tray-expand drawable as a bitmap, stores it on the shortcut and returns it.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.theme.ThemeManager2;

public class TrayExpandIconHandler extends BaseIconPlugin {

    private static TrayExpandIconHandler instance;

    private TrayExpandIconHandler() {
    }

    public static TrayExpandIconHandler getInstance() {
        if (instance == null) {
            instance = new TrayExpandIconHandler();
        }
        return instance;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        super.loadIcon(iconView, item, context, handler);
        // Hiding happens before the type check, so every item passed here has its icon hidden,
        // including those that return null.
        iconView.setIconVisible(false);
        if (null != item && item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            // Only type 2026 gets a bitmap, which is the type IconFactory routes here.
            if (shortcutInfo.itemType == 2026) {
                shortcutInfo.icon = BitmapUtils2.toBitmap(
                        ThemeManager2.getInstance().getThemeDrawable("pandahome_style_icon_tray_expand")
                );
                return shortcutInfo.icon;
            }
        }
        return null;
    }

}
