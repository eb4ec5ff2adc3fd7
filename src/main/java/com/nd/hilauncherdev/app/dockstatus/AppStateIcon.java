/*
 * Icon plugin kept as one shared instance that passes icon loading to ActionIconHandler. When an
 * icon is applied, it switches the holder's new-mask flag on or off according to NewMaskManager's
 * prompt check. Apart from the singleton itself, nothing is kept between calls.
 */
package com.nd.hilauncherdev.app.dockstatus;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nd.hilauncherdev.app.NewMaskManager;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.plugin.BaseIconPlugin;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

/**
 * 动作图标
 */
public class AppStateIcon extends BaseIconPlugin {

    private static AppStateIcon instance = null;

    private AppStateIcon() {
    }

    /**
     * Creates the single instance lazily on the first call; every later call returns that same
     * object.
     */
    public static AppStateIcon getInstance() {
        if (instance == null) {
            instance = new AppStateIcon();
        }
        return instance;
    }

    @Override
    public Bitmap loadIcon(IconStateHolder iconState, Object obj, Context context, Handler handler) {
        // Loading is delegated entirely, and whatever ActionIconHandler returns is passed back
        // unchanged.
        ActionIconHandler actionIconHandler = ActionIconHandler.getInstance();
        return actionIconHandler.loadIcon(iconState, obj, context, handler);
    }

    @Override
    public void applyIcon(Context context, ShortcutInfo shortcutInfo,
                          IconStateHolder iconState) {
        // A null shortcut leaves the holder's new-mask flag untouched; otherwise the flag simply
        // mirrors needsPrompt for that shortcut.
        if (shortcutInfo != null) {
            if (!NewMaskManager.getInstance().needsPrompt(context, shortcutInfo)) {
                iconState.setNewMaskEnabled(false);
            } else {
                iconState.setNewMaskEnabled(true);
            }
        }
    }

}
