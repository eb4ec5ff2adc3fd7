/*
 * Icon listener for the hotword detail view: when ThumbnailLoader reports an icon, it puts the
 * bitmap into the view's iconView.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;

class DetailBitmapCallback implements IconLoadListener {

    final DetailInfoHandler handler;

    private final HotwordDetailInfoView detailView;

    DetailBitmapCallback(DetailInfoHandler handler, HotwordDetailInfoView detailView)
    {
        this.handler = handler;
        this.detailView = detailView;
    }

    @Override
    public void onIconLoaded(Bitmap bitmap, String path) {

        // A null bitmap is ignored, so the image the handler already set from loadThumbnail's
        // return value stays in place.
        if (bitmap != null)
            this.detailView.iconView.setImageBitmap(bitmap);
    }
}
