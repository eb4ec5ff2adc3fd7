/*
 * Shared icon plugin showing whether Bluetooth is on. It adds ACTION_STATE_CHANGED to the base
 * filters and reloads the icon view when that broadcast arrives. loadIcon then picks the
 * "dockbar_bluetooth" or "dockbar_bluetooth_off" default icon from SystemToggler's current state.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

public class BluetoothIconHandler extends BaseIconPlugin {

    private static BluetoothIconHandler instance;

    private BluetoothIconHandler() {
    }

    public static BluetoothIconHandler getInstance() {
        if (instance == null) {
            instance = new BluetoothIconHandler();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView iconView) {
        IntentFilter[] filters = super.getFilters(iconView);

        // The state-change action is added only when the base plugin returned real filters; with
        // EMPTY_FILTERS this view gets no Bluetooth updates through this plugin.
        if (filters == EMPTY_FILTERS) {
            filters = EMPTY_FILTERS;
        } else {
            filters[0].addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        return filters;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView iconView) {
        boolean isHandled = false;
        if (super.handleBroadcast(context, intent, iconView)) {
            isHandled = true;
        } else {
            String action = intent.getAction();
            // The broadcast only triggers reloadIcon. The bitmap itself is chosen in loadIcon
            // below, which reads the Bluetooth state at that moment rather than the intent's
            // extras.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                iconView.reloadIcon();
                isHandled = true;
            }
        }
        return isHandled;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconView, Object item, Context context, Handler handler) {
        // The base result is not used; this method's return comes solely from the branch below.
        super.loadIcon(iconView, item, context, handler);
        Bitmap bitmap = null;
        if (null != item && item instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) item;
            if (null != shortcutInfo.intent && !shortcutInfo.iconFixed) {
                boolean isEnable = SystemToggler.isBluetoothEnabled();
                if (isEnable) {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_bluetooth");
                } else {
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutInfo, iconView, "dockbar_bluetooth_off");
                }
                // The item's icon is replaced on each qualifying call. Items without an intent, or
                // marked iconFixed, return null and keep their icon.
                shortcutInfo.icon = bitmap;
            }
        }
        return bitmap;
    }

}
