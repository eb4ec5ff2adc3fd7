/*
 * Bluetooth tile action: enable delegates to SystemToggler.toggleBluetooth, and disable opens the
 * system Bluetooth settings screen through startActivityChecked rather than switching the radio
 * here. The flag argument is unused in both.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class BluetoothItem extends ToggleItem {

    public BluetoothItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.toggleBluetooth(context);
    }

    @Override
    public void disable(Context context, int flag) {
        SystemUtil.startActivityChecked(context, new Intent(
                Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}
