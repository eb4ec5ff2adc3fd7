/*
 * A Runnable that fetches a theme's detail by id and then starts its download with the given
 * placement id. DownloadUtil.downloadThemeAsync runs it on the cached executor, so the detail
 * request happens off the caller's thread.
 */
package com.baidu.dx.personalize.uri;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloadManager;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeDetail;
import com.baidu.dx.personalize.theme.shopapi.ShopApi;

class ThemeDownloadTask implements Runnable {

    private final Context context;
    private final String themeId;
    private final int placeId;

    ThemeDownloadTask(Context context, String themeId, int placeId) {
        this.context = context;
        this.themeId = themeId;
        this.placeId = placeId;
    }

    @Override
    public void run() {
        // This runs on the executor thread. The payload is cast to ThemeDetail, and a null payload
        // ends the task after logging.
        ThemeDetail theme = (ThemeDetail) ShopApi.requestThemeDetail(context, themeId).payload;

        if (theme == null) {
            Log.e("downloadThemeAction", "error");
            return;
        }

        try {
            // The manager is built here, but startDownload is posted to the main looper and runs
            // after run() returns, so exceptions it throws are not caught by this try.
            ThemeDownloadManager downloader = new ThemeDownloadManager();
            downloader.setPlaceId(placeId);
            // startDownload shows toasts, so it runs on the main thread
            new Handler(Looper.getMainLooper()).post(() -> downloader.startDownload(context, theme));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
