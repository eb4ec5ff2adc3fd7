/*
 * Puts a thumbnail that was loaded in the background onto a result row once it arrives.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;

/**
 * Callback for async icon loading in search results.
 */
class SearchIconCallback implements IconLoadListener {
    final SearchResultAdapter adapter;
    private final ResultViewHolder holder;

    SearchIconCallback(SearchResultAdapter adapter, ResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onIconLoaded(Bitmap bitmap, String imageUri) {
        // The row may have been recycled for another item while the thumbnail loaded, so the
        // bitmap is applied only when its URI still equals the image URI of the item now bound to
        // the holder.
        if (bitmap != null && imageUri != null && imageUri.equals(((SearchItem) holder.item).getImageUri())) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }
}
