package com.nd.hilauncherdev.framework.view.commonview;

/**
 * 刷新各指示器回调的任务
 *
 */
class NestedSlidingUpdater implements Runnable{
	
	final NestedSlidingView slidingView;
	
	NestedSlidingUpdater(NestedSlidingView slidingView){
		this.slidingView = slidingView;
	}

	@Override
	public void run() {
		if (slidingView.screenIndicator != null){
			slidingView.screenIndicator.update(slidingView.getScreenCount(), slidingView.currentScreen);
		}
		if (slidingView.pageIndicator != null) {
			// Passes the screen position relative to the first screen of the current page;
			// currentPage must be non-null.
			slidingView.pageIndicator.update(slidingView.currentPage.getScreenCount(),
					slidingView.currentScreen - slidingView.getScreenRange(slidingView.currentPage)[0]);
		}
		if (slidingView.lineLightbar != null){
			// The offset is in pixels, so the light bar lines up with the start of the current
			// screen.
			slidingView.lineLightbar.bindSlidingView(slidingView, slidingView.currentScreen * slidingView.screenWidth);
		}
	}
}
