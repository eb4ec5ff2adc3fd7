/*
 * Receives the chosen cache option, saves it as the wallpaper cache size in the activity's
 * settings store, and shows it in the size label.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.CacheOption;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.ResultListener;

import java.util.List;

class CacheSizeCallback implements ResultListener {

    final SwapWallpaperSettingActivity activity;

    CacheSizeCallback(SwapWallpaperSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CacheOption result, List list) {
        // A null or empty choice becomes "50", the same default used when no size has been saved
        // yet.
        if (result.value == null || result.value.equals("")) {
            result.value = "50";
        }
        // The old saved size is read before the new one is written, so the comparison below still
        // sees the previous value.
        activity.cacheSizeLabel = activity.settingsStore
                .getString("wallpaper_cache_size", "50");
        // A changed cache size sets the "delete_one_key_wpaper" flag
        if (!activity.cacheSizeLabel.equals(result.value)) {
            activity.settingsStore.saveBoolean("delete_one_key_wpaper", true);
        }
        activity.settingsStore.saveString("wallpaper_cache_size",
                result.value);
        activity.sizeText.setText(String.format(
                activity.context.getString(R.string.swap_wallpaper_cache_message_size),
                result.value));
    }

}
