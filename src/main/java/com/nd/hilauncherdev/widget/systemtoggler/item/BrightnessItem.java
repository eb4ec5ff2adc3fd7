/*
 * Brightness tile action: enable calls SystemToggler.openBrightnessActivity with true, and disable
 * opens the display settings screen, the same target AutoRotateItem uses on most devices. The flag
 * argument is unused in both.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class BrightnessItem extends ToggleItem {

    public BrightnessItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.openBrightnessActivity(context, true);
    }

    @Override
    public void disable(Context context, int flag) {
        SystemUtil.startActivityChecked(context, new Intent(
                Settings.ACTION_DISPLAY_SETTINGS));
    }
}
