/*
 * Completion callback from ImageLoader that puts a loaded bitmap into the ImageView created for
 * one carousel page. A null bitmap leaves the placeholder from CarouselDataView.getItemView in
 * place.
 */
package com.nd.hilauncherdev.widget.carousel.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.hilauncherdev.widget.carousel.util.ImageCallback;

class ImageLoadCallback implements ImageCallback {
    private final ImageView imageView;
	final CarouselDataView owner;

    ImageLoadCallback(CarouselDataView carouselDataView, ImageView imageView) {
    	owner = carouselDataView;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null)
            this.imageView.setImageBitmap(bitmap);
    }
}
