/*
 * Started through ExecutorUtils.executeCached, it only posts a CategoryApplyTask to the adapter's
 * handler, so the thumbnail decode happens on that handler's thread.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

class CategoryLoadTask implements Runnable {

	final CategoryAdapter adapter;
	private final CachedImage category;
	private final ViewHolder holder;

	CategoryLoadTask(CategoryAdapter adapter, CachedImage category, ViewHolder holder) {
		this.adapter = adapter;
		this.category = category;
		this.holder = holder;
	}

	@Override
	public void run() {
		this.adapter.handler.post(new CategoryApplyTask(this, category, holder));
	}

}
