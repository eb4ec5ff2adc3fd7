/*
 * Mobile-data toggle icon plugin. It listens for connectivity changes, reloads the icon view on
 * each one, and picks an on or off bitmap from the SIM-card and mobile-data state. loadIcon draws
 * only for enabled shortcuts whose intent carries the data-setting action string. In that case the
 * chosen bitmap is also stored on the shortcut. One shared instance serves every view.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 *
 * 网络连接开关图标
 */
public class DataConnectionIcon extends BaseIconPlugin {

    private static DataConnectionIcon instance = null;

    private DataConnectionIcon() {
    }

    public static DataConnectionIcon getInstance() {
        if (instance == null) {
            instance = new DataConnectionIcon();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView launcherIconView) {
        IntentFilter[] intentfilter = super.getFilters(launcherIconView);
        // When the parent returns its EMPTY_FILTERS marker, it is handed back as is and no
        // connectivity action is added.
        if (intentfilter == EMPTY_FILTERS) {
            return intentfilter;
        }
        intentfilter[0].addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return intentfilter;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView launcherIconView) {
        // If the parent handles the intent, processing stops. Otherwise only CONNECTIVITY_ACTION
        // is claimed, which triggers reloadIcon; any other action returns false.
        if (super.handleBroadcast(context, intent, launcherIconView)) {
            return true;
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            launcherIconView.reloadIcon();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        Bitmap bitmap = null;
        // The parent's load runs only for its effects on the holder; its returned bitmap is
        // discarded.
        super.loadIcon(iconState, obj, context, handler);
        if ((obj != null) && (obj instanceof ShortcutInfo)) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
            // A null intent, a disabled shortcut or a different action returns null and leaves
            // shortcutinfo.icon as it was.
            if (shortcutinfo.intent == null)
                return bitmap;
            if (shortcutinfo.disabled)
                return bitmap;
            if (!"com.daldato.dxhome.SETTING_CONN_DATA".equals(shortcutinfo.intent.getAction()))
                return bitmap;
            boolean mobileDataOn = SystemToggler.isMobileDataEnabled(context);
            // The on icon needs both a SIM card and mobile data enabled. Without a SIM the off
            // icon is chosen, e.g. data enabled but no SIM still loads dockbar_gprs_off.
            if (SystemToggler.hasSimCard(context)) {
                if (mobileDataOn) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_gprs_on");
                } else {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_gprs_off");
                }
            } else {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_gprs_off");
            }
            // The shortcut keeps the same bitmap that is returned, so later readers of
            // shortcutinfo.icon see the current data state.
            shortcutinfo.icon = bitmap;
        }
        return bitmap;
    }

}
