/*
 * GPS tile action: enable delegates to SystemToggler.toggleGps, and disable opens the location
 * source settings screen via startActivityChecked instead of changing location state. The flag
 * argument is unused.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class GpsItem extends ToggleItem {
    public GpsItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.toggleGps(context);
    }

    @Override
    public void disable(Context context, int flag) {
        SystemUtil
                .startActivityChecked(context,
                        new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
