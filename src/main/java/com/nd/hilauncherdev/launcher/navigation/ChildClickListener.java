/*
 * Passes a tap on a child row of the expandable result list to the tab's result handler, using the
 * search item stored in the row's view holder.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

/**
 * Listener for child item clicks in the expandable list.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final SearchLocalExTab tab;

    ChildClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    @Override
    public boolean onChildClick(ExpandableListView adapter, View view, int groupPos, int childPos, long id) {
        SearchRowHolder holder = (SearchRowHolder) view.getTag();
        SearchItem item = (SearchItem) holder.itemTag;
        // The handler's return value tells the list whether the click was consumed.
        return tab.onResultAction(view, item);
    }
}
