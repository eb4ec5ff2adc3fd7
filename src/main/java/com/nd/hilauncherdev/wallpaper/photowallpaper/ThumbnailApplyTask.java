package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtils;
import com.nd.hilauncherdev.myphone.media.PhotoItem;

import java.lang.ref.SoftReference;

/**
 * Decodes on the handler thread and caches the result softly in the item. The holder may have been
 * recycled for another row by then, so the bitmap is shown only while the holder's thumbnail is
 * still tagged with this item.
 */
class ThumbnailApplyTask implements Runnable {

	final ThumbnailDispatchTask dispatcher;
	private final PhotoItem photoItem;
	private final PhotoViewHolder holder;

	ThumbnailApplyTask(ThumbnailDispatchTask dispatcher, PhotoItem photoItem, PhotoViewHolder holder) {
		this.dispatcher = dispatcher;
		this.photoItem = photoItem;
		this.holder = holder;
	}

	@Override
	public void run() {
		photoItem.setThumbnail(new SoftReference(FileUtils.loadThumbnail(dispatcher.adapter.context, photoItem.getKey(), 0)));
		// Reads through the fresh soft reference, which could already be cleared, giving a null
		// bitmap.
		if (holder.thumbnail.getTag() == photoItem) {
			holder.thumbnail.setImageBitmap((Bitmap) photoItem.getThumbnail().get());
		}
	}

}
