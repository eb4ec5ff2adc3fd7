package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.content.Context;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.launcher.support.AppCache;

/**
 * 系统语言变化后：应用名称随语言变化，清除缓存的图标与名称，并重建桌面以新的语言显示
 */
class LocaleChangeTask {
    private final Context context;

    LocaleChangeTask(Context context) {
        this.context = context;
    }

    void apply() {
        // Cleared before the activity is recreated, so the new one reads names and icons in the
        // new language.
        AppCache cache = AppContextHolder.getAppCache();
        if (cache != null) {
            cache.clearCache();
        }
        Activity launcher = AppContextHolder.getLauncher();
        // A finishing launcher is not recreated; with none running, only the cache is cleared.
        if (launcher != null && !launcher.isFinishing()) {
            launcher.recreate();
        }
    }
}
