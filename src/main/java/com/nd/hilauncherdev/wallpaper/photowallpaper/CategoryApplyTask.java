package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtils;

import java.lang.ref.SoftReference;

/**
 * Decodes the folder thumbnail on the handler thread and caches it in the category's soft
 * reference; the row shows it only while it still shows this folder.
 */
class CategoryApplyTask implements Runnable {

	final CategoryLoadTask task;
	private final CachedImage category;
	private final ViewHolder holder;

	CategoryApplyTask(CategoryLoadTask task, CachedImage category, ViewHolder holder) {
		this.task = task;
		this.category = category;
		this.holder = holder;
	}

	@Override
	public void run() {
		category.bitmapRef = new SoftReference(
				FileUtils.loadThumbnail(task.adapter.context, category.path, 0));
		if (category.name.equals(holder.filePath)) {
			holder.thumbnail.setImageBitmap((Bitmap) category.bitmapRef.get());
		}
	}

}
