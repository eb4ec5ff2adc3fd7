/*
 * Runnable that pushes the sliding view's current position to every indicator that exists: the dot
 * lightbar gets the total count and current index, the secondary lightbar gets the count and index
 * within the current page (for example, index 5 in a page starting at 3 gives 2), and the line bar
 * gets a pixel offset of currentIndex × pageWidth.
 */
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
		if (slidingView.lightbar != null){
			slidingView.lightbar.setCount(slidingView.getTotalPageCount(), slidingView.currentIndex);
		}
		if (slidingView.secondaryLightbar != null) {
			slidingView.secondaryLightbar.setCount(slidingView.currentPage.getPageCount(),
					slidingView.currentIndex - slidingView.getPageRange(slidingView.currentPage)[0]);
		}
		if (slidingView.lineLightbar != null){
			slidingView.lineLightbar.bindSlidingView(slidingView, slidingView.currentIndex * slidingView.pageWidth);
		}
	}
}
