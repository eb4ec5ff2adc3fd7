/*
 * On a system wallpaper change, refreshes the launcher's wallpaper scroller and its animations. If
 * a wallpaper-edit broadcast came first, it also notifies data listeners with the rolling flag and
 * updates the workspace wallpaper; otherwise it deletes the temporary crop wallpaper.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.crop.CropImageActivity;
import com.nd.hilauncherdev.launcher.config.DataChangeNotifier;
import com.nd.hilauncherdev.launcher.broadcast.BroadcastCallback;

class WallpaperResetReceiver implements BroadcastCallback {
    final LauncherReceiverManager owner;

    WallpaperResetReceiver(LauncherReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The launcher comes from AppContextHolder rather than from owner, and when there is none
        // nothing happens.
        Launcher ld = AppContextHolder.getLauncher();
        if (ld != null) {
            com.nd.hilauncherdev.launcher.support.WallpaperScroller w = ld.getWallpaperHelper();
            w.refreshWallpaper();
            if (!owner.wallpaperIdle) {
                DataChangeNotifier.notifyChanged(context, owner.wallpaperRollingEnabled);
                ld.workspace.updateWallpaper();
                // Setting the flag back makes the next change that has no edit broadcast before it
                // take the delete branch.
                owner.wallpaperIdle = true;
            } else {
                CropImageActivity.deleteTempWallpaper(ld);
            }
            LauncherAnimationHelp.refreshAnimations();
        }
    }
}
