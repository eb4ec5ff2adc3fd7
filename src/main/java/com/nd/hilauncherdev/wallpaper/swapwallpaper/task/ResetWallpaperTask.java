/*
 * Clears the wallpaper cache by passing the manager's current id and the given wallpaper id to
 * WallpaperDownloader.clearCache. It then records when that happened and switches the
 * delete-one-key flag off, both in the manager and in the given shared preferences.
 */
package com.nd.hilauncherdev.wallpaper.swapwallpaper.task;

import android.content.Context;
import android.content.SharedPreferences;

class ResetWallpaperTask implements Runnable {
	final WallpaperLoadTask owner;
    private final Context context;
    private final int wallpaperId;
    private final SharedPreferences preferences;

    ResetWallpaperTask(WallpaperLoadTask owner, Context context, int wallpaperId,  SharedPreferences preferences) {
        this.owner = owner;
        this.context = context;
        this.wallpaperId = wallpaperId;
        this.preferences = preferences;
    }

	public void run() {
        WallpaperDownloader.clearCache(owner.manager, context, owner.manager.getCurrentId(), wallpaperId);
        // Stores the time of this clearing in the manager's preference store.
        owner.manager.preferenceStore.putLong("limit_cache_sp_time", System.currentTimeMillis());
        owner.manager.deleteOneKey = false;
        // The in-memory flag is set first and that same value is written, so the manager and the
        // preferences agree; commit writes synchronously on the calling thread.
        this.preferences.edit().putBoolean("delete_one_key_wpaper", owner.manager.deleteOneKey).commit();

    }
}
