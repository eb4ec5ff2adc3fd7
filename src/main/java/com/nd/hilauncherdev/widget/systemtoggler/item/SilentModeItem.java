/*
 * Ringer tile action: enable delegates to SystemToggler.toggleRingerMode, and disable opens the
 * sound settings screen, the same screen VibrationItem opens. The flag argument is unused in both
 * methods.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

public class SilentModeItem extends ToggleItem {

    public SilentModeItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        SystemToggler.toggleRingerMode(context);
    }

    @Override
    public void disable(Context context, int flag) {
        SystemUtil.startActivityChecked(context,
                new Intent(Settings.ACTION_SOUND_SETTINGS));
    }
}
