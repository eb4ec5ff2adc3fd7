/*
 * Orders WallpaperItem objects by the last-modified time of the file at each item's url, newest
 * first.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import com.baidu.dx.personalize.wallpaper.myphone.mytheme.domain.WallpaperItem;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改日期排序
 */
class WallpaperItemComparator implements Comparator {
	@Override
	public int compare(Object obj1, Object obj2) {
		WallpaperItem item1 = (WallpaperItem) obj1;
		WallpaperItem item2 = (WallpaperItem) obj2;

		return this.compareByModified(item1, item2);
	}

	/** 按修改日期 */
	public int compareByModified(WallpaperItem item1, WallpaperItem item2) {
		// File.lastModified() returns 0 for a missing file, so items whose file is gone sort after
		// all existing ones. For example, times 200 and 100 give -1, which puts item1 first.
		File f1 = new File(item1.url);
		File f2 = new File(item2.url);

		// Newer files come first; equal times compare as equal.
		if (f1.lastModified() > f2.lastModified()) {
			return -1;
		} else if (f1.lastModified() < f2.lastModified()) {
			return 1;
		} else {
			return 0;
		}
	}
}
