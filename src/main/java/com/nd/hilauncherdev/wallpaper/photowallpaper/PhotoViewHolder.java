/*
 * Views of one photo grid cell, stored as the cell's tag by PhotoGridAdapter, with a reference to
 * that adapter.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 照片ViewHolder
 * 
 */
class PhotoViewHolder {

    public TextView title;
    public ImageView thumbnail;
	public ImageView checkIcon;

	final PhotoGridAdapter adapter;

	PhotoViewHolder(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
