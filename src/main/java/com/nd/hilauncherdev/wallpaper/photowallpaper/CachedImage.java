package com.nd.hilauncherdev.wallpaper.photowallpaper;

import java.lang.ref.SoftReference;

/**
 * 一个图片文件夹: 文件夹名, 用作缩略图的图片路径, 张数(rotation)和缓存的缩略图
 */
class CachedImage {
	String name;
	String path;
	/** 文件夹中的图片张数 */
	int rotation;
	/**
	 * A soft reference, so the thumbnail can be reclaimed under memory pressure. get() may return
	 * null.
	 */
	SoftReference bitmapRef;
}
