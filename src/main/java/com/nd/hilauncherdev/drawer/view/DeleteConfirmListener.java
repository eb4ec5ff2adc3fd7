/*
 * Dialog click handler that confirms deleting a folder. It dismisses the dialog, asks the sliding
 * view to delete the folder from the given page asynchronously, and reports a statistics event.
 */
package com.nd.hilauncherdev.drawer.view;

import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.launcher.info.FolderInfo;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	private final SlidingPage slot;
	private final FolderInfo item;
	final DrawerSlidingView slidingView;

	DeleteConfirmListener(DrawerSlidingView slidingView, FolderInfo info, SlidingPage slot) {
		this.slidingView = slidingView;
		item = info;
		this.slot = slot;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The sliding view receives both the folder and the page that holds it.
		slidingView.deleteFolderAsync(item, slot);
		StatisticsAgent.onEvent(AppContextHolder.getContext(), 14071010, "");
	}
}
