package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.widget.AbsListView;

/**
 * Thumbnails are not loaded during a fling; when the grid stops, loading resumes and the grid is
 * redrawn shortly after.
 */
class ScrollStateListener implements AbsListView.OnScrollListener {

	final PhotoWallpaperActivity activity;

	ScrollStateListener(PhotoWallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A touch drag is not a fling, so thumbnails keep loading while the finger moves.
		if (scrollState == SCROLL_STATE_FLING) {
			activity.photoAdapter.pauseLoading();
		} else {
			activity.photoAdapter.resumeLoading();
			if (scrollState == SCROLL_STATE_IDLE) {
				// The redraw comes only on stop, so thumbnails skipped during the fling are
				// requested.
				activity.refreshGridDelayed();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
