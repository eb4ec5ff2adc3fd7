package com.baidu.dx.personalize.uri;

import android.content.Context;
import android.util.Log;

import com.baidu.dx.personalize.theme.shop.shop3.down.ThemeDownloader;
import com.baidu.dx.personalize.theme.shop.shop3.model.ThemeInfo;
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
        ThemeInfo theme = (ThemeInfo) ShopApi.requestThemeDetail(context, themeId).detail;

        if (theme == null) {
            Log.e("downloadThemeAction", "error");
            return;
        }

        try {
            new ThemeDownloader().download(context, theme);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
