/*
 * GPS toggle icon plugin. It adds the location providers-changed action to the view's filters and
 * reloads the icon when that broadcast arrives. It draws dockbar_gps or dockbar_gps_off according
 * to SystemToggler's GPS state. loadIcon does not check the intent action, so any enabled shortcut
 * with an intent gets a GPS bitmap, which is also stored on the shortcut.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 *
 * GPS开关图标
 */
public class GpsToggleIcon extends BaseIconPlugin {

    private static GpsToggleIcon instance = null;

    private GpsToggleIcon() {
    }

    /**
     * Lazily creates the shared instance on first use and returns the same object afterwards.
     */
    public static GpsToggleIcon getInstance() {
        if (instance == null) {
            instance = new GpsToggleIcon();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView launcherIconView) {
        IntentFilter[] intentfilter = super.getFilters(launcherIconView);
        // An EMPTY_FILTERS result from the parent is returned unchanged, so such a view gets no
        // providers-changed action.
        if (intentfilter == EMPTY_FILTERS) {
            return intentfilter;
        }
        intentfilter[0].addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        return intentfilter;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView launcherIconView) {
        // If the parent handles the intent, processing stops. Only PROVIDERS_CHANGED_ACTION is
        // then claimed with a reload; other actions return false.
        if (super.handleBroadcast(context, intent, launcherIconView)) {
            return true;
        }
        if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            launcherIconView.reloadIcon();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        Bitmap bitmap = null;
        // The parent's load runs for its effects on the holder; its bitmap is not used.
        super.loadIcon(iconState, obj, context, handler);
        if ((obj != null) && (obj instanceof ShortcutInfo)) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
            // A null intent or a disabled shortcut returns null without touching
            // shortcutInfo.icon.
            if (shortcutInfo.intent == null)
                return bitmap;
            if (shortcutInfo.disabled)
                return bitmap;
            // GPS enabled gives dockbar_gps; disabled gives dockbar_gps_off.
            if (SystemToggler.isGpsEnabled(context)) {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconState, "dockbar_gps");
            } else {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconState, "dockbar_gps_off");
            }
            shortcutInfo.icon = bitmap;
        }
        return bitmap;
    }
}
