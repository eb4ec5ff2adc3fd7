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
		if (slidingView.primaryLightbar != null) {
			slidingView.primaryLightbar.setCount(slidingView.getPageCount(), slidingView.currentIndex);
		}
		if (slidingView.secondaryLightbar != null) {
			// currentPage is not null-checked here, so secondaryLightbar must only be set while a
			// page is present.
			slidingView.secondaryLightbar.setCount(slidingView.currentPage.getPageCount(), slidingView.currentIndex
					- slidingView.getPageRange(slidingView.currentPage)[0]);
		}
		if (slidingView.lineLightbar != null) {
			// The offset is the screen index times pageWidth, the scroll position of that screen.
			slidingView.lineLightbar.moveTo(slidingView.currentIndex * slidingView.pageWidth);
		}
	}

}
