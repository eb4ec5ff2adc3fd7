/*
 * Wi-Fi toggle icon plugin. It adds the Wi-Fi state-changed action to the view's filters and
 * reloads the icon when that broadcast arrives. It draws dockbar_wifi or dockbar_wifi_off
 * according to SystemToggler's Wi-Fi state. loadIcon does not check the intent action, so any
 * enabled shortcut with an intent gets a Wi-Fi bitmap, which is also stored on the shortcut. One
 * shared instance serves every view.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * WIFI开关图标
 */
public class WifiToggleIcon extends BaseIconPlugin {

    private static WifiToggleIcon instance = null;

    private WifiToggleIcon() {
    }

    public static WifiToggleIcon getInstance() {
        if (instance == null) {
            instance = new WifiToggleIcon();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView launcherIconView) {
        IntentFilter[] intentfilter = super.getFilters(launcherIconView);
        // An EMPTY_FILTERS result is returned unchanged, without the Wi-Fi action.
        if (intentfilter == EMPTY_FILTERS) {
            return intentfilter;
        }
        intentfilter[0].addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        return intentfilter;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView launcherIconView) {
        // If the parent handles the intent, processing stops. Only WIFI_STATE_CHANGED_ACTION is
        // then claimed with a reload; other actions return false.
        if (super.handleBroadcast(context, intent, launcherIconView)) {
            return true;
        }
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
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
            ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
            // A null intent or a disabled shortcut returns null without touching
            // shortcutinfo.icon.
            if (shortcutinfo.intent == null)
                return bitmap;
            if (shortcutinfo.disabled)
                return bitmap;
            // Wi-Fi off gives dockbar_wifi_off; on gives dockbar_wifi.
            if (!SystemToggler.isWifiOn(context)) {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_wifi_off");
            } else {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_wifi");
            }
            shortcutinfo.icon = bitmap;
        }
        return bitmap;
    }
}
