package com.nd.hilauncherdev.framework.view.commonsliding;

/**
 * Pushes the nested view's position to its listeners; each listener is optional.
 */
class NestedSlidingRunnable implements Runnable {

	final NestedSlidingView slidingView;

	NestedSlidingRunnable(NestedSlidingView slidingView) {
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		if (slidingView.scrollListener != null) {
			slidingView.scrollListener.update(slidingView.getCurrentIndex(), slidingView.touchDownX);
		}
		if (slidingView.pageScrollListener != null) {
			// currentPage is not null-checked here, so pageScrollListener must only be set while a
			// page is present.
			slidingView.pageScrollListener.update(slidingView.currentPage.getPageCount(), slidingView.touchDownX
					- slidingView.getPageRange(slidingView.currentPage)[0]);
		}
		if (slidingView.slideListener != null) {
			// The offset is touchDownX multiplied by pageWidth, not a pixel coordinate.
			slidingView.slideListener.onScroll(slidingView, slidingView.touchDownX * slidingView.pageWidth);
		}
	}

}
