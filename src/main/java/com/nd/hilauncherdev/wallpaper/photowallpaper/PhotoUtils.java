package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.media.ExifInterface;

/**
 * 照片路径与方向的辅助方法
 */
class PhotoUtils {

	/**
	 * 照片所在文件夹的名字: "/sdcard/DCIM/Camera/a.jpg" 为 "Camera"; 没有文件夹时为 ""
	 */
	static String getFolderName(String path) {
		if (path == null) {
			return "";
		}
		int end = path.lastIndexOf('/');
		if (end < 0) {
			return "";
		}
		// With no earlier slash, lastIndexOf gives -1, so the name starts at 0: "a/b.jpg" gives
		// "a", "/b.jpg" gives "".
		return path.substring(path.lastIndexOf('/', end - 1) + 1, end);
	}

	/**
	 * 照片 EXIF 记录的顺时针旋转角度(0, 90, 180, 270); 读不到时为 0
	 */
	static int getExifRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flips and all other values fall through to 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
