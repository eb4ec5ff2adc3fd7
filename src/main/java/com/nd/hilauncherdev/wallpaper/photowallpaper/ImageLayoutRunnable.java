package com.nd.hilauncherdev.wallpaper.photowallpaper;

/**
 * Runs once the card image is laid out: the card's frame is scaled to the card's shown width, the
 * photo view is limited to that frame and the photo is fitted into it.
 */
class ImageLayoutRunnable implements Runnable {

	final PhotoImageActivity activity;

	ImageLayoutRunnable(PhotoImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int shownWidth = activity.cardImageView.getWidth();
		// A width of 0 means the card is not laid out yet; nothing is set, so a later run must
		// redo this.
		if (shownWidth <= 0) {
			return;
		}
		activity.targetWidth = shownWidth;
		activity.targetHeight = activity.cardImageView.getHeight();
		activity.currentCard.setScale(shownWidth / activity.currentCard.width);
		activity.photoView.setBounds(activity.currentCard);
		activity.photoView.setImageWidth(activity.photoWidth);
		activity.photoView.setImageHeight(activity.photoHeight);
		// The frame is drawn only after the bounds and photo size are set.
		activity.drawSelectionFrame();
		activity.showWithAnimation();
	}
}
