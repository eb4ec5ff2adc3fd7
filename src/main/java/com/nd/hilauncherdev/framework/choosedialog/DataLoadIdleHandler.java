/*
 * Finishes loading once the main queue is idle. It wraps each app in a ChooseItem, ticks those
 * found in selectedInfos, updates the counter, sorts the items, fills the page model, rebuilds the
 * grid and dismisses the loading dialog. Returning false removes it from the queue after this one
 * run.
 */
package com.nd.hilauncherdev.framework.choosedialog;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 数据加载完毕的回调
 *
 */
class DataLoadIdleHandler implements MessageQueue.IdleHandler {
	final AppChooseDialogActivity activity;

	DataLoadIdleHandler(AppChooseDialogActivity dialogActivity) {
		activity = dialogActivity;
	}

	@Override
	public boolean queueIdle() {
		activity.chooseItems = new ArrayList();
		// Recounting from zero means preselected entries missing from appList are not counted,
		// e.g. 3 preselected with 1 filtered out gives 2.
		activity.selectedCount = 0;
		for (Iterator iterator = activity.appList.iterator(); iterator.hasNext();) {
			ShortcutInfo appInfo = (ShortcutInfo) iterator.next();
			ChooseItem item = new ChooseItem();
			item.appInfo = appInfo;
			if (activity.selectedInfos.contains(appInfo)) {
				item.selected = true;
				AppChooseDialogActivity owner = activity;
				owner.selectedCount++;
			}
			activity.chooseItems.add(item);
		}

		activity.limitView.setText(activity.formatSelectedCount(this.activity.selectedCount));
		// Sorting happens before the items reach the adapter, so ticked items show first.
		Collections.sort(activity.chooseItems, AppChooseDialogActivity.itemComparator);
		activity.adapter.getItems().addAll(activity.chooseItems);

		activity.slidingView.removeAllPages();
		activity.slidingView.invalidateLayout();
		activity.loadingDialog.dismiss();
		return false;
	}
}
