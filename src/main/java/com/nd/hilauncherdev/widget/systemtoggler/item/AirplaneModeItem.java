/*
 * Airplane-mode tile action. enable hands off to SystemToggler.toggleAirplaneMode. disable opens a
 * system settings screen instead of changing the mode. Both receive the caller's Context and flag,
 * and the flag is ignored here.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceModelCheck;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class AirplaneModeItem extends ToggleItem {

    public AirplaneModeItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.toggleAirplaneMode(context);
    }

    @Override
    public void disable(Context context, int flag) {
        // Models matched by any of these DeviceModelCheck tests get the top-level settings screen,
        // and every other device gets the wireless settings screen; both launches go through
        // startActivityChecked.
        if (DeviceModelCheck.isSamsungNote3() || 
        		DeviceModelCheck.isLgD2() || 
        		DeviceModelCheck.isK910() || 
        		DeviceModelCheck.isC8817d() || 
        		DeviceModelCheck.isG750T01()) {
            SystemUtil.startActivityChecked(context, new Intent(Settings.ACTION_SETTINGS));
        } else {
            SystemUtil.startActivityChecked(context, new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
