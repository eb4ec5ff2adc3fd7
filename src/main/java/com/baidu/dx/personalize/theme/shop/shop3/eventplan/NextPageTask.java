/*
 * Worker-thread body that marks the view as past its first page, then loads pageIndex + 1 with the
 * view's pageSize.
 */
package com.baidu.dx.personalize.theme.shop.shop3.eventplan;

class NextPageTask implements Runnable {

	final GridScrollListener listener;

	NextPageTask(GridScrollListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.adapter.owner.firstPage = false;
		listener.adapter.owner.loadPage(listener.adapter.owner.pageIndex + 1,
				listener.adapter.owner.pageSize);
	}
}
