/*
 * Runnable that calls owner.loadPage with the owner's current page and pageSize, for use on a
 * worker thread.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

class ReloadTask implements Runnable {
	final WallPaperListView owner;

	ReloadTask(WallPaperListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadPage(owner.page, owner.pageSize);
	}
}
