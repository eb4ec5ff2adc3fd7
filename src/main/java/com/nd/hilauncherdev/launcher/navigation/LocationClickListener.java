/*
 * Handles the locate control on a row. If the SearchItem has no position info, it looks one up via
 * historyManager.findItemFor; when none is found it shows a toast and stops. Otherwise it saves
 * the item to the "searchbox" history, reports the search, and finishes the hosting activity with
 * RESULT_OK. The result carries the item's flattened component name and its sortOrder as
 * "itemType".
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.wallpaper.locker.app.R;

class LocationClickListener implements View.OnClickListener {
    private final SearchItem item;
    final SearchResultAdapter2 adapter;

    LocationClickListener(SearchResultAdapter2 adapter, SearchItem item) {
        this.adapter=adapter;
        this.item = item;
    }

    public void onClick(View v) {
        if (item.getPositionInfo() == null) {
            TaggedPosition position = adapter.tab.historyManager.findItemFor(item);
            if (position == null) {
                String info = adapter.context.getResources().getString(R.string.searchbox_positioning_faild);
                Toast.makeText(adapter.context, info, Toast.LENGTH_SHORT).show();
                return;
            }

            item.setPositionInfo(position);
        }
        adapter.tab.historyManager.saveSearchHistory(item, "searchbox");
        SearchRequests.startSearchTask(adapter.context,item.getText(), 1, 1);
        
        // The activity's own launch intent is reused as the result, so its existing extras go back
        // with it.
        final Intent intent = adapter.tab.activity.getIntent();
        intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
        intent.putExtra("itemType", item.sortOrder);
        adapter.tab.activity.setResult(Activity.RESULT_OK, intent);
        adapter.tab.activity.finish();
    }

}
