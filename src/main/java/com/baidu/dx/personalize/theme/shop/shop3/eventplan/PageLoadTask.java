/*
 * Worker-thread body that loads the view's current pageIndex; it is used for the first page and
 * for retries.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

class PageLoadTask implements Runnable {

	final EveryDayView view;

	PageLoadTask(EveryDayView view) {
		this.view = view;
	}

	public void run() {
		view.loadPage(view.pageIndex, view.pageSize);
	}
}
