/*
 * Image-load callback bound to one ImageView: a non-null loaded bitmap replaces the view's current
 * image, and a null result leaves the placeholder in place.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.hilauncherdev.widget.carousel.util.ImageCallback;

class ImageViewLoadCallback implements ImageCallback {

	ImageViewLoadCallback(ImageView view) 
	{
		this.imageView = view;
	}
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		if (null != bitmap) {
			imageView.setImageBitmap(bitmap);
		} 

	}

	final private ImageView imageView;
}
