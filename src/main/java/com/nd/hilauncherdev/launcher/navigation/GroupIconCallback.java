package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;

/**
 * Delivers an async contact thumbnail to a grouped child row.
 */
class GroupIconCallback implements IconLoadListener {
	final GroupedSearchAdapter owner;
	private final SearchRowHolder holder;

	GroupIconCallback(GroupedSearchAdapter owner, SearchRowHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onIconLoaded(Bitmap bitmap, String imageUri) {
		// Applies the bitmap only if the row still shows the item whose URI was requested; a stale
		// load for a recycled row is ignored.
		if ((bitmap != null) && (imageUri != null) && (imageUri.equals(((SearchItem) this.holder.itemTag).getImageUri())))
			this.holder.iconImage.setImageBitmap(bitmap);
	}
}
