/*
 * Places a phone call to a contact result when its call button is tapped.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

class CallClickListener3 implements View.OnClickListener {
   final LocalSearchAdapter adapter;
   private final SearchItem item;

   CallClickListener3(LocalSearchAdapter adapter, SearchItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      // The item's summary is used as the number, so it must hold a dialable string. The call is
      // started from the adapter's context.
      Intent intent = new Intent(Intent.ACTION_CALL);
      intent.setData(Uri.parse("tel:" + this.item.getSummary()));
      this.adapter.context.startActivity(intent);
   }
}
