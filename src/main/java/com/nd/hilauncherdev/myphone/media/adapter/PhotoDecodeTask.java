package com.nd.hilauncherdev.myphone.media.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.myphone.media.PhotoItem;

import java.lang.ref.SoftReference;

/**
 * Decodes the thumbnail and puts it into the row it was started for, while that row still shows
 * the item.
 */
class PhotoDecodeTask implements Runnable{
	final PhotoLoadTask loadTask;
	private final PhotoItem item;
	private final PhotoViewHolder holder;

	PhotoDecodeTask(PhotoLoadTask loadTask, PhotoItem item, PhotoViewHolder holder) {
		this.loadTask = loadTask;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Storing a new reference lets later binds reuse the bitmap until it is reclaimed.
		item.setThumbnail(new SoftReference(FileUtils.decodeThumbnail(
				loadTask.adapter.context, item.getKey(), 0)));
		// The holder may have been recycled for another item by now, so the image is set only
		// while the row's image is still tagged with this item.
		if (holder.image.getTag() == item) {
			holder.image.setImageBitmap((Bitmap) item.getThumbnail().get());
		}
	}
}
