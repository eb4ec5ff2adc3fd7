/*
 * Forwards a folder row click to the adapter's listener, which is read at click time; nothing
 * happens while none is set.
 */
package com.nd.hilauncherdev.wallpaper.photowallpaper;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;

	CategoryClickListener(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (this.adapter.listener != null) {
			this.adapter.listener.onItemClickForPhotoCategory(view);
		}
	}

}
