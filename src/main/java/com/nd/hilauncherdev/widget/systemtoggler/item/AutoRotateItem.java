/*
 * Auto-rotate tile action: enable delegates to SystemToggler.toggleAutoRotate, and disable opens a
 * settings screen; the flag argument is unused in both.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.DeviceModelCheck;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class AutoRotateItem extends ToggleItem {

    public AutoRotateItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.toggleAutoRotate(context);
    }

    @Override
    public void disable(Context context, int flag) {
        // A device matched by isY22il gets the top-level settings screen, while all others get the
        // display settings screen.
        if(DeviceModelCheck.isY22il()){
            SystemUtil.startActivityChecked(context, new Intent(Settings.ACTION_SETTINGS));
        }else{
            SystemUtil.startActivityChecked(context, new Intent(
                    Settings.ACTION_DISPLAY_SETTINGS));
        }
    }
}
