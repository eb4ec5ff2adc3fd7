/*
 * Orders wallpaper items by their file's last-modified time, newest first. A missing file reports
 * time 0 and so sorts last, and arguments that are not EditWallpaperItem throw ClassCastException.
 */
package com.nd.hilauncherdev.launcher.edit.source;

import com.nd.hilauncherdev.launcher.edit.item.EditWallpaperItem;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {
	public int compare(Object obj1, Object obj2) {
		return compareModified((EditWallpaperItem) obj1, (EditWallpaperItem) obj2);
	}

	public int compareModified(EditWallpaperItem a, EditWallpaperItem b) {
		File fileA = new File(a.path);
		File fileB = new File(b.path);

		return Long.compare(fileB.lastModified(), fileA.lastModified()); // 从大到小排序
	}
}
