package com.nd.hilauncherdev.launcher.view.icon.plugin.impl;

import android.content.Context;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.launcher.view.icon.ui.IconStateHolder;

/**
 * A theme icon that also shows the item's hint count (unread badge).
 */
public class HintCountPlugin extends ThemeHintPlugin {

    public HintCountPlugin(String themeName) {
        super(themeName);
    }

    @Override
    public void applyIcon(Context context, ShortcutInfo shortcutInfo, IconStateHolder iconState) {
        // The hint shows only for a hintState above 0. A null item, 0 or a negative count turns it
        // off.
        iconState.setHintEnabled(shortcutInfo != null && shortcutInfo.hintState > 0);
    }
}
