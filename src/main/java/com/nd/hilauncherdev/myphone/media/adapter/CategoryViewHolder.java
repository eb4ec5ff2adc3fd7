/*
 * Caches one category row's views; the holder is the row's tag, while the image's own tag holds
 * the category shown.
 */
package com.nd.hilauncherdev.myphone.media.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	final CategoryAdapter adapter;
	CategoryViewHolder(CategoryAdapter adapter){
		this.adapter = adapter;
	}
	public ImageView checkIcon;
	public ImageView image;
	public TextView text;
}
