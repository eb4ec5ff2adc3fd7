/*
 * Runnable that pushes a CommonSlidingView's current position to whichever indicators and observer
 * are non-null, either as a page count with an index or as the pixel offset currentIndex times
 * pageWidth.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

class CommonSlidingRunnable implements Runnable {

	final CommonSlidingView slidingView;

	CommonSlidingRunnable(CommonSlidingView slideView) {
		this.slidingView = slideView;
	}

	@Override
	public void run() {
		if (slidingView.pageIndicator != null) {
			slidingView.pageIndicator.setCount(slidingView.getPageCount(), slidingView.currentIndex);
		}
		if (slidingView.secondaryIndicator != null && slidingView.currentPage != null) {
			// Gives the position within the current page's range; for example, currentIndex 7 in a
			// range starting at 5 gives 2.
			slidingView.secondaryIndicator.setCount(slidingView.currentPage.getPageCount(), slidingView.currentIndex
					- slidingView.getPageRange(slidingView.currentPage)[0]);
		}
		if (slidingView.lineLightbar != null) {
			slidingView.lineLightbar.moveTo(slidingView.currentIndex * slidingView.pageWidth);
		}
		if (slidingView.scrollObserver != null) {
			slidingView.scrollObserver.onScroll(slidingView, slidingView.currentIndex * slidingView.pageWidth);
		}
	}

}
