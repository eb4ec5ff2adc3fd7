/*
 * Background work that dissolves a folder on a drawer page. It records the page range, removes the
 * folder through DrawerAppFinder, and splices the folder's shortcuts into the page list in its
 * place. It then posts MoveFinishRunnable to the view's handler.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.hideapp.DrawerAppFinder;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.List;

class MoveTask implements Runnable {
	final DrawerSlidingView slidingView;
	private final FolderInfo item;
	private final SlidingPage slot;

	MoveTask(DrawerSlidingView slidingView, SlidingPage slot, FolderInfo item) {
		this.slidingView = slidingView;
		this.slot = slot;
		this.item = item;
	}

	@Override
	public void run() {
		int[] indexes = slidingView.getPageRange(slot);
		DrawerAppFinder.removeFolder(slidingView.appContext, item);
		int i = slot.getItems().indexOf(item);
		// Folder contents take the folder's place, in their original order
		for (ShortcutInfo sInfo : (List<ShortcutInfo>) item.contents) {
			// Each moved shortcut's rank is reset to 0. For example, a folder at index 3 holding A
			// and B puts A at 4 and B at 5; removing the folder then shifts them to 3 and 4.
			sInfo.rank = 0l;
			slot.getItems().add(++i, sInfo);
		}
		slot.getItems().remove(item);
		slidingView.handler.post(new MoveFinishRunnable(this, slot, indexes));
	}
}
