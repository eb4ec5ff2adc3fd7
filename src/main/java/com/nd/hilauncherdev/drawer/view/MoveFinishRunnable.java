/*
 * Last step of breaking up a folder, run on the sliding view's handler. It hides the progress
 * dialog if it is showing, then refreshes the page range that MoveTask captured before editing the
 * page.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;

class MoveFinishRunnable implements Runnable {
	final MoveTask owner;
	private final SlidingPage slot;
	private final int[] indexes;

	MoveFinishRunnable(MoveTask moveTask, SlidingPage slot, int[] indexes) {
		owner = moveTask;
		this.slot = slot;
		this.indexes = indexes;
	}

	@Override
	public void run() {
		if ((owner.slidingView.progressDialog != null) && owner.slidingView.progressDialog.isShowing()) {
			owner.slidingView.progressDialog.dismiss();
		}
		owner.slidingView.onPageRangeChanged(slot, indexes);
	}
}
