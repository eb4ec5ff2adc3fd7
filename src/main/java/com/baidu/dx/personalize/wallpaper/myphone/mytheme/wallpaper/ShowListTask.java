/*
 * Runnable that hides the loading layout, shows the list and marks that no further pages remain;
 * it touches views, so it must run on the UI thread.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class ShowListTask implements Runnable {
	final WallPaperLocalListView listView;
	ShowListTask(final WallPaperLocalListView listView) {
		this.listView = listView;
	}

	public void run() {
		listView.waitLayout.setVisibility(View.GONE);
		listView.listView.setVisibility(View.VISIBLE);
		listView.hasMore=false;
	}

}
