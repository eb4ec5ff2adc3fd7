/*
 * Mobile-data tile action: enable delegates to SystemToggler.toggleMobileData, and disable opens a
 * settings screen rather than changing the data state. The flag argument is unused.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceModelCheck;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class DataConnectionItem extends ToggleItem {

    public DataConnectionItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.toggleMobileData(context);
    }

    @Override
    public void disable(Context context, int flag) {
        // Only a device matched by isC8817d gets the top-level settings screen, and all others get
        // the wireless settings screen, the same fallback AirplaneModeItem uses.
        if (DeviceModelCheck.isC8817d()) {
            SystemUtil.startActivityChecked(context, new Intent(Settings.ACTION_SETTINGS));
        } else {
            SystemUtil.startActivityChecked(context, new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
