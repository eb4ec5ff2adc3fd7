package com.baidu.dx.personalize.theme.shop.shop3.data;

import android.content.Context;
import android.content.Intent;

import com.baidu.dx.personalize.theme.shop.shop3.b.DownTask;
import com.baidu.dx.personalize.theme.shop.shop3.b.ShopDataStore;

/**
 * Tells the shop's download-task list (ManageDownTaskReceiver, action
 * com.daldato.dxhome.theme.download) about a theme's download state: 1 downloading, 2 paused,
 * 3 downloaded, 5 cancelled, -1 failed (the states ShopDataStore keeps).
 */
public class ThemeInstallHelper {
    /**
     * Must match the action ManageDownTaskReceiver listens for.
     */
    static final String ACTION = "com.daldato.dxhome.theme.download";

    /**
     * path and id are null except for the downloaded state and for replays from the store.
     */
    static void send(Context context, String themeId, int state, int progress, String path, String id) {
        Intent intent = new Intent(ACTION);
        // Delivered only within this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("themeId", themeId);
        intent.putExtra("state", state);
        intent.putExtra("progress", progress);
        intent.putExtra("tempFilePath", path);
        intent.putExtra("id", id);
        context.sendBroadcast(intent);
    }

    public static void markDownloading(Context context, String themeId) {
        send(context, themeId, 1, 0, null, null);
    }

    public static void markDownloadFailed(Context context, String themeId) {
        send(context, themeId, -1, 0, null, null);
    }

    public static void onDownloadCancelled(Context context, String themeId) {
        send(context, themeId, 5, 0, null, null);
    }

    public static void cancelInstall(Context context, String themeId) {
        // A cancelled install is reported to the list the same way as a cancelled download.
        onDownloadCancelled(context, themeId);
    }

    public static void saveDownloaded(Context context, String themeId, String id, String path) {
        // Done means progress 100, together with the file path and the installed id the list
        // keeps.
        send(context, themeId, 3, 100, path, id);
    }

    /**
     * Sends the state the task store holds for the theme, so the list shows it again.
     */
    public static void install(Context context, String themeId) {
        DownTask task = ShopDataStore.getInstance(context).getTaskByThemeId(themeId);
        if (task != null) {
            // A theme with no stored task sends nothing.
            send(context, themeId, task.state, task.progress, task.tmpFilePath, task.newThemeId);
        }
    }
}
