/*
 * Receives an asynchronously loaded contact thumbnail for one row holder and shows it in that
 * row's icon view.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.IconLoadListener;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

class BitmapLoadCallback implements IconLoadListener {
   final LocalSearchAdapter adapter;
   private final LocalSearchRowHolder holder;

   BitmapLoadCallback(LocalSearchAdapter adapter, LocalSearchRowHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   @Override
   public void onIconLoaded(Bitmap bitmap, String uri) {
      // The bitmap is applied only when its URI matches the image URI of the item the holder shows
      // now, because a recycled row may already show another contact. itemTag must be a
      // SearchItem.
      if(bitmap != null && uri != null && uri.equals(((SearchItem)this.holder.itemTag).getImageUri())) {
         this.holder.iconImage.setImageBitmap(bitmap);
      }

   }
}
