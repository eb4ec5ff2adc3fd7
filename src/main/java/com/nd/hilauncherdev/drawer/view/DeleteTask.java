/*
 * Background work for removing one shortcut. It records the page's index range, removes the app
 * through DrawerAppFinder, drops it from the page's item list, then posts DeleteFinishRunnable to
 * the view's handler for the UI update.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

class DeleteTask implements Runnable  {
	final DeleteClickListener owner;
	private final SlidingPage slot;
	private final ShortcutInfo info;
	private final List items;

	DeleteTask(DeleteClickListener clickListener, SlidingPage slot, ShortcutInfo info, List items) {
		owner = clickListener;
		this.slot = slot;
		this.info = info;
		this.items = items;
	}

	@Override
	public void run() {
		// The range is taken before the list shrinks, so the refresh covers every position the
		// page held before the delete.
		int[] indexes = owner.slidingView.getPageRange(slot);
		List tempList = new ArrayList();
		tempList.add(info);
		DrawerAppFinder.removeApps(owner.slidingView.appContext, tempList);
		items.remove(info);
		owner.slidingView.handler.post(new DeleteFinishRunnable(this, slot, indexes));
	}

}
