package com.nd.hilauncherdev.launcher.view.icon.plugin.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.theme.manager.ThemeManager;

/**
 * Shows the current theme's icon of the given name; the item's own icon when the theme has none.
 */
public class ThemeHintPlugin extends BaseIconPlugin {

    protected final String themeName;

    public ThemeHintPlugin(String themeName) {
        this.themeName = themeName;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object item, Context context, Handler handler) {
        // A null name skips the theme lookup and goes to the item's own icon.
        Drawable drawable = themeName == null ? null : ThemeManager.getThemeIcon(themeName);
        // The drawable's own bitmap is handed out without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report -1, for example colour drawables. These fall back to the
        // item's icon instead of making an empty bitmap.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // A 96x96 drawable gives a 96x96 ARGB_8888 bitmap of 96*96*4 = 36864 bytes.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // Bounds start at 0,0,0,0. Without setting them the drawable would paint nothing.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        return super.loadIcon(iconState, item, context, handler);
    }
}
