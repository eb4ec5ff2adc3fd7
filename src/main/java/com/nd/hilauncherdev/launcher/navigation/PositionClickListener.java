/*
 * Handles the position button of an app row. It makes sure the item has position info, records the
 * search, and returns the item's component and sort order to the launching activity before
 * finishing it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.wallpaper.locker.app.R;

class PositionClickListener implements View.OnClickListener {
   final LocalSearchAdapter adapter;
   private final SearchItem item;

   PositionClickListener(LocalSearchAdapter adapter, SearchItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      // Position info is looked up only once and then stored on the item. A failed lookup shows a
      // toast and leaves the activity open.
      if(this.item.getPositionInfo() == null) {
         TaggedPosition position = this.adapter.callback.findItemFor(this.item);
         if(position == null) {
            String message = this.adapter.context.getResources().getString(R.string.searchbox_positioning_faild);
            Toast.makeText(this.adapter.context, message, Toast.LENGTH_SHORT).show();
            return;
         }

         this.item.setPositionInfo(position);
      }

      this.adapter.callback.saveSearchHistory(this.item, "zero_scr_local");
      SearchRequests.startSearchTask(this.adapter.context, this.item.getText(), 1, 1);
      // The result reuses the activity's own launch intent. The item must have an intent with a
      // component. A result code of -1 is Activity.RESULT_OK.
      Intent intent = this.adapter.activity.getIntent();
      intent.putExtra("ComponentName", this.item.getIntent().getComponent().flattenToString());
      intent.putExtra("itemType", this.item.sortOrder);
      this.adapter.activity.setResult(-1, intent);
      this.adapter.activity.finish();
   }
}
