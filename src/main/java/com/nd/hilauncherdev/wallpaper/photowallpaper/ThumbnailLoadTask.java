/*
 * Loads the drawable named by an ImageBounds through PhotoImageActivity.loadDrawable into an image
 * view. Exceptions and out-of-memory errors are printed and leave the view's image unchanged.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.widget.ImageView;

class ThumbnailLoadTask implements Runnable {

	final CardItemView card;
	private final ImageView imageView;
	private final ImageBounds photo;

	ThumbnailLoadTask(CardItemView card, ImageView imageView, ImageBounds photo) {
		this.card = card;
		this.imageView = imageView;
		this.photo = photo;
	}

	@Override
	public void run() {
		try {
			imageView.setImageDrawable(PhotoImageActivity.loadDrawable(card.getContext(), photo.getName()));
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

}
