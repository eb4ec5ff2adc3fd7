package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class ShowListTask implements Runnable {
	final WallPaperLocalListView listView;
	ShowListTask(final WallPaperLocalListView listView) {
		this.listView = listView;
	}

	/**
	 * Swaps the loading layout for the content and marks loading as done.
	 */
	public void run() {
		listView.loadingLayout.setVisibility(View.GONE);
		listView.contentLayout.setVisibility(View.VISIBLE);
		listView.loadFinished=true;
	}

}
