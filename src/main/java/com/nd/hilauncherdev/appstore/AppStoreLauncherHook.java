/*
 * Runs an app store update check off the main thread whenever the launcher reports a start:
 * onLauncherStart passes the context to a cached executor, which runs an AppStoreUpdateTask.
 */
package com.nd.hilauncherdev.appstore;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.support.LauncherStartListener;

/**
 * 应用市场启动Hook，用于检测应用市场更新
 */
public class AppStoreLauncherHook implements LauncherStartListener {

    /**
     * Created lazily by the first getInstance call; later calls return the same object.
     */
    private static AppStoreLauncherHook instance;

    private AppStoreLauncherHook() {
    }

    public static AppStoreLauncherHook getInstance() {
        if (instance == null) {
            instance = new AppStoreLauncherHook();
        }
        return instance;
    }

    private void syncInBackground(Context context) {
        // A null context skips the update entirely, and no task is queued.
        if (context == null) {
            return;
        }
        ExecutorUtils.executeCached(new AppStoreUpdateTask(this, context));
    }

    @Override
    public void onLauncherStart(Context context) {
    	syncInBackground(context);
    }

    @Override
    public int getType() {
        return 1;
    }


}
