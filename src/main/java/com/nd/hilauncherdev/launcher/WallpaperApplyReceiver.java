/*
 * After a theme-apply broadcast, may update the dockbar height and delete the temporary crop
 * wallpaper, then notifies theme-change listeners, dismisses all bubbles and calls
 * setCurrentScreen(300).
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.framework.view.bubble.BubbleManager;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class WallpaperApplyReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    WallpaperApplyReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            boolean applyScene = intent.getBooleanExtra("applyScene", false);
            // Scene applies skip the dockbar update and the temp-wallpaper removal; other applies
            // delete the temp wallpaper unless changeRolling is explicitly false.
            if (!applyScene) {
                owner.launcher.updateDockbarHeight();
                if (intent.getBooleanExtra("changeRolling", true)) {
                    CropImageActivity.deleteTempWallpaper(owner.launcher);
                }
            }
            com.nd.hilauncherdev.theme.importer.ThemeChangeNotifier.getInstance().notifyListeners();
            BubbleManager.getInstance().dismissAll();
            owner.launcher.setCurrentScreen(300);
        }
    }
}
