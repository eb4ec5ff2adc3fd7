/*
 * Started through ExecutorUtils.executeCached, it only posts a ThumbnailApplyTask to the adapter's
 * handler, so the thumbnail decode happens on that handler's thread.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import com.nd.hilauncherdev.myphone.media.PhotoItem;

class ThumbnailDispatchTask implements Runnable {

	final PhotoGridAdapter adapter;
	private final PhotoItem photoItem;
	private final PhotoViewHolder holder;

	ThumbnailDispatchTask(PhotoGridAdapter adapter, PhotoItem photoItem, PhotoViewHolder holder) {
		this.adapter = adapter;
		this.photoItem = photoItem;
		this.holder = holder;
	}

	@Override
	public void run() {
		this.adapter.handler.post(new ThumbnailApplyTask(this, photoItem, holder));
	}

}
