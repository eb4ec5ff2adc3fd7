package com.nd.hilauncherdev.myphone.media.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.lang.ref.SoftReference;

/**
 * Decodes the category's thumbnail from its path and puts it into the row it was started for,
 * while that row still shows the category.
 */
class CategoryDecodeTask implements Runnable{
	final CategoryLoadTask loadTask;
	private final CategoryItem category;
	private final CategoryViewHolder holder;

	CategoryDecodeTask(CategoryLoadTask loadTask, CategoryItem category, CategoryViewHolder holder) {
		this.loadTask = loadTask;
		this.category = category;
		this.holder = holder;
	}

	@Override
	public void run() {
		// Kept in the item so later binds reuse it until the soft reference is cleared.
		category.thumbnail = new SoftReference(FileUtils.decodeThumbnail(
				loadTask.adapter.context, category.path, 0));
		// The holder may already show another category after recycling; its image is tagged with
		// the category it shows.
		if (holder.image.getTag() == category) {
			holder.image.setImageBitmap((Bitmap) category.thumbnail.get());
		}
	}
}
