/*
 * Battery shortcut icon plugin built on the app icon plugin. It adds the launcher battery action
 * to the inherited broadcast filters and reloads the icon view when that broadcast arrives. The
 * icon is drawn from the current theme's battery drawable. If the theme has no such drawable, it
 * falls back to the cached icon for the shortcut's intent and marks the shortcut as using a
 * default icon. One shared instance serves every view.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.support.AppCache;
import com.nd.hilauncherdev.launcher.view.icon.plugin.impl.AppIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.theme.ThemeManager2;

/**
 *
 * 电量图标
 */
public class BatteryIcon extends AppIconPlugin {

    private static BatteryIcon instance = null;

    private BatteryIcon() {
    }

    /**
     * Lazily creates the shared instance on first use and returns the same object afterwards.
     */
    public static BatteryIcon getInstance() {
        if (instance == null) {
            instance = new BatteryIcon();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView launcherIconView) {
        IntentFilter[] intentfilter = super.getFilters(launcherIconView);
        // The battery action is added to the first inherited filter, so the parent's array must
        // hold at least one filter.
        intentfilter[0].addAction(HiBroadcastReceiver.ACTION_BATTERY);
        return intentfilter;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView launcherIconView) {
        // The parent's handling comes first; if it consumes the intent, no battery reload happens.
        if (super.handleBroadcast(context, intent, launcherIconView)) {
            return true;
        }

        String action = intent.getAction();
        // Only the battery action triggers reloadIcon, yet the method reports true for every
        // intent that reaches this point.
        if (HiBroadcastReceiver.ACTION_BATTERY.equals(action)) {
            launcherIconView.reloadIcon();
        }
        return true;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        Bitmap bitmap;
        // Only ShortcutInfo objects can be drawn; null or any other type gives a null bitmap and
        // leaves defaultIcon unchanged.
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof ShortcutInfo)) {
            return null;
        }
        ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
        // The battery drawable is looked up by name in the active theme's resource provider, with
        // false passed as the second argument.
        Drawable d = ThemeManager2.getInstance().getCurrentTheme().getResourceProvider()
                .getDrawable("com_nd_hilauncherdev_myphone_battery_mybattery_mybatteryactivity", false);
        // defaultIcon records which source was used: true for the cached intent icon, false for
        // the theme drawable converted to a bitmap.
        if (d == null) {
            shortcutinfo.defaultIcon = true;
            bitmap = ((AppCache) AppContextHolder.getAppCache()).getIconForIntent(shortcutinfo.intent);
        } else {
            shortcutinfo.defaultIcon = false;
            bitmap = BitmapUtils2.drawableToBitmap(d);
        }
        return bitmap;
    }
}
