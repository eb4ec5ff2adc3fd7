/*
 * Puts an asynchronously loaded thumbnail into the row's icon only if the row still shows the item
 * whose image URI was requested. A recycled ResultViewHolder2 may have been rebound to another
 * SearchItem in the meantime.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;

class IconLoadCallback implements IconLoadListener {
    private final ResultViewHolder2 holder;
    final SearchResultAdapter2 adapter;

    IconLoadCallback(SearchResultAdapter2 adapter, ResultViewHolder2 holder) {
        this.adapter=adapter;
        this.holder = holder;
    }

    @Override
    public void onIconLoaded(Bitmap imageBitmap, String imageUriStr) {
        final String iconUri = holder.item.getImageUri();
        if (imageBitmap != null && imageUriStr != null && imageUriStr.equals(iconUri)) {
            holder.iconView.setImageBitmap(imageBitmap);
        }
    }
}
