/*
 * Wi-Fi tile action: enable logs a statistics event with the flag as a decimal string, then calls
 * SystemToggler.toggleWifi. disable opens the Wi-Fi settings screen instead of changing Wi-Fi
 * state.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class WifiItem extends ToggleItem {

    public WifiItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        // The grid's reportClick sends this same event id, with value 2, for the Wi-Fi tile.
        StatisticsAgent.onEvent(context, 14070114,
                Integer.toString(flag));
        SystemToggler.toggleWifi(context);
    }

    @Override
    public void disable(Context context, int flag) {
        SystemUtil.startActivityChecked(context, new Intent(
                Settings.ACTION_WIFI_SETTINGS));
    }
}
