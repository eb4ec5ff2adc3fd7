/*
 * Three-state ringer icon plugin. It adds the ringer-mode-changed action to the view's filters and
 * reloads the icon on that broadcast. It maps the current ringer mode to a silent, vibrate or ring
 * bitmap. Only enabled shortcuts whose intent carries the tri-state ring-mode action string get a
 * bitmap, which is also stored on the shortcut. One shared instance serves every view.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;

import com.nd.hilauncherdev.app.iconload.IconBitmapLoader;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;
import com.nd.hilauncherdev.launcher.view.icon.ui.LauncherIconView;

/**
 * 三态静音模式变更
 */
public class RingerModeIcon extends BaseIconPlugin {

    private static RingerModeIcon instance = null;

    private RingerModeIcon() {
    }

    public static RingerModeIcon getInstance() {
        if (instance == null) {
            instance = new RingerModeIcon();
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
            if (!"com.daldato.dxhome.SETTING_RING_MODE_TRI".equals(shortcutinfo.intent.getAction()))
                return bitmap;
            // Each of the three AudioManager modes has its own icon. A mode value outside those
            // three leaves bitmap null, and that null is still written to shortcutinfo.icon.
            switch (SystemToggler.getRingerMode(context)) {
                case AudioManager.RINGER_MODE_SILENT:
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_silent_mode");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_virbrate_mode");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    bitmap = IconBitmapLoader.loadDefaultIcon(shortcutinfo, iconState, "dockbar_ring_mode");
                    break;
            }
            shortcutinfo.icon = bitmap;
        }
        return bitmap;
    }
}
