package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;

/**
 * Receives the result of an async thumbnail load for one recycled row.
 */
class RowIconCallback implements IconLoadListener {
	final LocalSearchResultAdapter owner;

	RowIconCallback(LocalSearchResultAdapter owner, RowViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onIconLoaded(Bitmap bitmap, String imageUri) {
		// The URI check drops results that arrive after the row was rebound to a different item.
		if (bitmap != null && imageUri!=null){
			if (imageUri.equals(((SearchItem)holder.item).getImageUri()))
				holder.iconView.setImageBitmap(bitmap);
		}
	}

	private final RowViewHolder holder;
}
