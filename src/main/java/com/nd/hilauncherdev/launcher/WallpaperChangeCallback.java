/*
 * A binder stub for the system wallpaper-manager callback; its two notifications, wallpaper
 * changed and wallpaper colors changed, both do nothing.
 */
package com.nd.hilauncherdev.launcher;

import android.app.IWallpaperManagerCallback;

class WallpaperChangeCallback extends IWallpaperManagerCallback.Stub {

    public WallpaperChangeCallback() {
        super();
    }

    /**
     * Called when the system wallpapers have changed.
     */
    @Override
    public void onWallpaperChanged() {
    }

    @Override
    public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int which, int userId) {
    }

}
