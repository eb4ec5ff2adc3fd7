/*
 * Turns a theme id into an icon bitmap through a fallback chain. It tries the icon drawable from
 * ThemeManager2, then ThemeManager.loadIcon, then the bundled default drawable. Whichever is found
 * is converted with BitmapUtils.
 */
package com.nd.hilauncherdev.theme.importer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.theme.ThemeManager2;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

/**
 * Theme icon loading
 */
public class ThemeIcons {

    /**
     * Load theme icon
     */
    public static Bitmap loadThemeIcon(Context context, String themeid, ShortcutInfo info) {
        Drawable d = ThemeManager2.getInstance().getIconDrawable(themeid);
        // The flag records only whether the first source failed, so it is true even when loadIcon
        // later supplies an icon.
        if (info != null)
            info.usingDefaultIcon = (d == null);
        if (d == null) {
            d = ThemeManager.loadIcon(context, themeid);
            if (d == null) {
                d = BitmapUtils.getDefaultDrawable(context.getResources());
            }
        }
        return BitmapUtils.drawableToBitmap(d);
    }
}
