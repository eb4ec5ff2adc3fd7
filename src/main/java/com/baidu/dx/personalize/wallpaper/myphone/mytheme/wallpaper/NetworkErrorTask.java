/*
 * Runnable for the UI thread after a WallPaperListView load fails. It hides the relevant wait view
 * and shows a network-problem toast.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.MessageUtil;

class NetworkErrorTask implements Runnable {
	final WallPaperListView owner;

	NetworkErrorTask(WallPaperListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// On the first load, the full-page wait view is replaced by the error view and idle is
		// set. On later pages only the bottom wait indicator is hidden, so items already shown
		// stay visible.
		if (owner.firstLoad) {
			owner.idle = true;
			owner.waitLayout.setVisibility(View.GONE);
			owner.errorLayout.setVisibility(View.VISIBLE);
		} else {
			owner.waitLayout2.setVisibility(View.GONE);
		}
		// 添加超时提示
		MessageUtil.showToast(owner.context, R.string.theme_wallpaper_txt_network_problem);
	}
}
