/*
 * Vibration tile action: enable logs a statistics event with the flag and flips the vibrate
 * setting through RingerModeUtil based on the current state. It then shows a short toast naming
 * the new state. disable opens the sound settings screen.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.kitset.util.ToastNotifications;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.audio.RingerModeUtil;
import com.wallpaper.locker.app.R;

public class VibrationItem extends ToggleItem {

    public VibrationItem(ShortcutInfo info) {
        super(info);
    }

    @Override
    public void enable(Context context, int flag) {
        StatisticsAgent.onEvent(context, 14070110,
                Integer.toString(flag));
        int mode = RingerModeUtil.getVibrateSetting(context);
        int resid = 0;
        // ringer mode 1 counts as vibration being on
        if (1 == (
                RingerModeUtil.getRingerMode(context) == 1 ?
                        1 : mode)) {
            // Example: ringer mode 2 with vibrate setting 0 yields 0, so the else branch enables
            // vibration. Ringer mode 1 yields 1 whatever the setting, so this branch disables it.
            RingerModeUtil.setVibrateEnabled(context, false);
            resid = R.string.sys_virbation_mode_disabled;
        } else {
            RingerModeUtil.setVibrateEnabled(context, true);
            resid = R.string.sys_virbation_mode_enabled;
        }
        ToastNotifications.showShortToast(context, resid);
    }

    @Override
    public void disable(Context context, int flag) {        
        SystemUtil.startActivityChecked(context,
        				new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

}
