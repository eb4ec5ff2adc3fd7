/*
 * Tracks whether the SD card is mounted. When the card becomes mounted after being unmounted, it
 * reapplies the configured theme with a prompt, but only if ThemeConfig reports that no theme is
 * set.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;
import com.nd.hilauncherdev.theme.g.ThemeConfig;

class MediaMountReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    MediaMountReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
        sdCardMounted = true;
        sdCardMounted = com.nd.hilauncherdev.kitset.util.DeviceUtil.isSdCardAvailable();
    }

    /**
     * Starts from DeviceUtil.isSdCardAvailable at construction; a mount broadcast acts only after
     * this has become false, so a run of mount broadcasts triggers the theme check once.
     */
    private boolean sdCardMounted;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //SD卡拔出
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            sdCardMounted = false;
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) { // SD卡挂载检测
            if (!sdCardMounted) {
                sdCardMounted = true;
                Context appContext = AppContextHolder.getContext();
                // The theme state and path come from ThemeConfig on the application context, while
                // the launcher activity is the one passed to the apply call.
                if (!ThemeConfig.getInstance(appContext).isThemeSet()) {
                    com.nd.hilauncherdev.theme.ThemeApplier.applyThemeWithPrompt(owner.launcher, ThemeConfig.getInstance(appContext).getThemePath(), true, false);
                }
            }
        }
    }
}
