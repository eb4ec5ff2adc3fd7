/*
 * Vibration toggle icon plugin. It listens for ringer-mode changes and reloads the icon on each
 * one. It shows an on or off vibrate bitmap, worked out from RingerModeUtil's ringer mode and
 * vibrate setting. Only enabled shortcuts whose intent carries the vibration-mode action string
 * get a bitmap, which is also stored on the shortcut. One shared instance serves every view.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;
import com.nd.hilauncherdev.myphone.audio.RingerModeUtil;

/**
 * 震动模式开关图标
 */
public class VibrationModeIcon extends BaseIconPlugin {

    private static VibrationModeIcon instance = null;

    private VibrationModeIcon() {
    }

    public static VibrationModeIcon getInstance() {
        if (instance == null) {
            instance = new VibrationModeIcon();
        }
        return instance;
    }

    @Override
    public IntentFilter[] getFilters(LauncherIconView launcherIconView) {
        IntentFilter[] intentfilter = super.getFilters(launcherIconView);
        // An EMPTY_FILTERS result is returned unchanged, without the ringer-mode action.
        if (intentfilter == EMPTY_FILTERS) {
            return intentfilter;
        }
        intentfilter[0].addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        return intentfilter;
    }

    @Override
    public boolean handleBroadcast(Context context, Intent intent, LauncherIconView launcherIconView) {
        // If the parent handles the intent, processing stops. Only RINGER_MODE_CHANGED_ACTION is
        // then claimed with a reload; other actions return false.
        if (super.handleBroadcast(context, intent, launcherIconView)) {
            return true;
        }
        if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
            launcherIconView.reloadIcon();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        Bitmap bitmap = null;
        // The parent's load runs for its effects on the holder; its bitmap is discarded.
        super.loadIcon(iconState, obj, context, handler);
        if ((obj != null) && (obj instanceof ShortcutInfo)) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
            // A null intent, a disabled shortcut or a different action returns null and leaves
            // shortcutinfo.icon untouched.
            if (shortcutinfo.intent == null)
                return bitmap;
            if (shortcutinfo.disabled)
                return bitmap;
            if (!"com.daldato.dxhome.VIBRATION_MODE_TRI".equals(shortcutinfo.intent.getAction()))
                return bitmap;
            // on is true when the ringer mode is vibrate. Otherwise the vibrate setting decides,
            // compared with the same RINGER_MODE_VIBRATE constant; e.g. a normal ringer with a
            // setting equal to that constant still shows the on icon.
            boolean on = false;
            int mode = RingerModeUtil.getVibrateSetting(context);
            int setting = RingerModeUtil.getRingerMode(context);
            if (setting == AudioManager.RINGER_MODE_VIBRATE) {
                on = true;
            } else {
                on = mode == AudioManager.RINGER_MODE_VIBRATE;
            }
            if (on) {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_virbrate_mode");
            } else {
                bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_virbrate_mode_off");
            }
            shortcutinfo.icon = bitmap;
        }
        return bitmap;
    }
}
