/*
 * Handles taps in the local history list. A tap on the footer clears the stored search history,
 * and a tap on any other row passes that row's search item to the tab's result handler.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 * Listener for item clicks (footer and regular), including "clear search history" footer action.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchLocalExTab tab;

    ItemClickListener(SearchLocalExTab tab) {
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int pos, long id) {
        if (view == tab.footerView) {
            ArrayList history = tab.searchHelper.loadSearchHistory("zero_scr_local");
            TextView clearAll = (TextView) tab.footerView.findViewById(R.id.btnClearAll);
            ImageView icon = (ImageView) tab.footerView.findViewById(R.id.icon);
            // With no stored history, the footer only switches to the no-history text and hides
            // its icon, and nothing is deleted.
            if (history == null || history.size() == 0) {
                icon.setVisibility(View.GONE);
                clearAll.setText(tab.getContext().getString(R.string.navigation_search_no_search_history));
                return;
            }
            // Deletes the stored history under the same key it was loaded from, then empties the
            // on-screen list to match.
            tab.searchHelper.deleteSearchHistory("zero_scr_local");
            tab.historyAdapter.clearItems();
            clearAll.setText(tab.getContext().getString(R.string.navigation_search_no_search_history));
            icon.setVisibility(View.GONE);
        } else {
            LocalSearchRowHolder holder = (LocalSearchRowHolder) view.getTag();
            SearchItem item = (SearchItem) holder.itemTag;
            tab.onResultAction(view, item);
        }
    }
}
