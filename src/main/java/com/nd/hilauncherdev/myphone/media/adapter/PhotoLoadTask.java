/*
 * Runs on the cached executor and only posts a PhotoDecodeTask to the adapter's handler, so the
 * decode runs on that handler's thread.
 */
package com.nd.hilauncherdev.myphone.media.adapter;

import com.nd.hilauncherdev.myphone.media.PhotoItem;

class PhotoLoadTask implements Runnable{
	final PhotoAdapter adapter;
	private final PhotoItem item;
	private final PhotoViewHolder holder;

	PhotoLoadTask(PhotoAdapter adapter, PhotoItem item, PhotoViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void run() {
		adapter.handler.post(new PhotoDecodeTask(this, item, holder));
	}
}
