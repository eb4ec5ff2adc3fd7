/*
 * Runs on the cached executor and only posts a CategoryDecodeTask to the adapter's handler, so the
 * decode itself runs on that handler's thread.
 */
package com.nd.hilauncherdev.myphone.media.adapter;

class CategoryLoadTask implements Runnable {
	final CategoryAdapter adapter;
	private final CategoryItem category;
	private final CategoryViewHolder holder;

	CategoryLoadTask(CategoryAdapter adapter, CategoryItem category, CategoryViewHolder holder) {
		this.adapter = adapter;
		this.category = category;
		this.holder = holder;
	}

	@Override
	public void run() {
		adapter.handler.post(new CategoryDecodeTask(this, category, holder));
	}
}
