/*
 * Last step of a shortcut delete, posted to the sliding view's handler by DeleteTask. It hides the
 * progress dialog if it is still showing, then refreshes the page range that was captured before
 * the removal.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

class DeleteFinishRunnable implements Runnable {
	private final SlidingPage slot;
	final DeleteTask owner;
	private final int[]  indexes;

	DeleteFinishRunnable(DeleteTask owner, SlidingPage item, int[] indexes) {
		this.owner = owner;
		slot = item;
		this.indexes = indexes;
	}

	@Override
	public void run() {
		if ((owner.owner.slidingView.progressDialog != null) && owner.owner.slidingView.progressDialog.isShowing()) {
			owner.owner.slidingView.progressDialog.dismiss();
		}
		owner.owner.slidingView.onPageRangeChanged(slot, indexes);
	}
	
}
