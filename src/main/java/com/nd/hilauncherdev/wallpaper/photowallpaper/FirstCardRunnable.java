package com.nd.hilauncherdev.wallpaper.photowallpaper;

import java.util.List;

/**
 * After the card list is shown (again), selects its first card and shows the photo in it.
 */
class FirstCardRunnable implements Runnable {

	final PhotoImageActivity activity;
	private final CardItemView cardView;
	private final List cards;

	FirstCardRunnable(PhotoImageActivity activity, CardItemView cardView, List cards) {
		this.activity = activity;
		this.cardView = cardView;
		this.cards = cards;
	}

	@Override
	public void run() {
		// Acts at most once per refresh: the flag is cleared before showing the card. An empty
		// list leaves the flag set.
		if (!activity.needsRefresh || cards.isEmpty()) {
			return;
		}
		activity.needsRefresh = false;
		cardView.setSelectedItem(0, 0);
		activity.showCard((ImageBounds) cards.get(0));
	}
}
