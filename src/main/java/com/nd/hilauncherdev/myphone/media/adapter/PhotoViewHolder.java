/*
 * Caches one photo row's views; the holder is the row's tag, the image's tag is the photo shown.
 */
package com.nd.hilauncherdev.myphone.media.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder {
	final PhotoAdapter adapter;
	PhotoViewHolder(PhotoAdapter adapter){
		this.adapter = adapter;
	}
	public ImageView checkIcon;
	public ImageView image;
	public TextView text;
}
