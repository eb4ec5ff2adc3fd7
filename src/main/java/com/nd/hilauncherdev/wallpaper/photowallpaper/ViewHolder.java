/*
 * Groups one list row's two image views, text view and path string.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文件夹列表的一行; filePath 是这一行的文件夹名
 */
class ViewHolder {
	ImageView thumbnail;
	TextView title;
	ImageView selectedIcon;
	String filePath;
}
