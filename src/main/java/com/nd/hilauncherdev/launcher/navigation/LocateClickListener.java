/*
 * Jumps to where a search result lives when its locate button is tapped. The position is looked up
 * once through the history manager and cached on the item. On success the input controller
 * receives the position, the drawer is closed if a launcher is attached, and a search task is
 * started for the item's text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.wallpaper.locker.app.R;

/**
 * Click listener for the locate action on an item.
 */
class LocateClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    private final SearchItem item;

    LocateClickListener(SearchResultAdapter adapter, SearchItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only the first tap looks up the position, and later taps reuse the cached value.
        if (item.getPositionInfo() == null) {
            TaggedPosition position = adapter.searchLayout.historyManager.findItemFor(item);
            if (position == null) {
                String info = adapter.searchLayout.context.getResources().getString(R.string.searchbox_positioning_faild);
                Toast.makeText(adapter.searchLayout.context, info, Toast.LENGTH_SHORT).show();
                // Without a position there is nothing to select, so the tap ends with a failure
                // toast.
                return;
            }
            item.setPositionInfo(position);
        }
        adapter.searchLayout.inputController.onResultSelected(item.getPositionInfo());
        if (adapter.searchLayout.launcher != null) {
            adapter.searchLayout.launcher.closeDrawer(true);
        }
        SearchRequests.startSearchTask(adapter.searchLayout.context, item.getText(), 1, 1);
    }
}
