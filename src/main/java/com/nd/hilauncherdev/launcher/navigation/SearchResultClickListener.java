/*
 * Handles taps in the result list. A tap on the tab's footer clears the "searchbox" history, or
 * only updates the footer text when there is no history. Any other row is dispatched by its
 * SearchItem's sortOrder to launch an intent and save history, record the search text, or open app
 * details. Every non-footer tap ends by reporting the item's text through
 * SearchRequests.startSearchTask with source 1 or 2.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchAppTab tab;

    SearchResultClickListener(SearchAppTab tab) {
        this.tab = tab;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //如果是最后一项为清空所有历史
        if (v == tab.footerView) {
            // Both branches leave the footer showing the no-history text with its icon hidden.
            // Only a non-empty history is deleted, and only then is the history adapter cleared.
            ArrayList history = tab.historyManager.loadSearchHistory("searchbox");
            TextView textView = (TextView) tab.footerView.findViewById(R.id.btnClearAll);
            ImageView imageView = (ImageView) tab.footerView.findViewById(R.id.icon);
            if (history == null || history.size() == 0) {
                imageView.setVisibility(View.GONE);
                textView.setText(tab.getContext().getString(R.string.navigation_search_no_search_history));
                return;
            } else {
                tab.historyManager.deleteSearchHistory("searchbox");
                tab.historyAdapter.clear();
                textView.setText(tab.getContext().getString(R.string.navigation_search_no_search_history));
                imageView.setVisibility(View.GONE);
            }
            return;
        }
        // The item comes from the row's holder tag, so each non-footer row must have been built by
        // SearchResultAdapter2.
        SearchItem item = ((ResultViewHolder2) v.getTag()).item;
        // source stays 1 except for sortOrder 9, which reports 2. Unlisted sortOrders launch
        // nothing but are still reported with 1.
        int source = 1;
        String keyWord = item.getText();
        switch (item.sortOrder) {
            case 1:
            case 2:
                SystemUtil.startActivitySafely(tab.getContext(), item.getIntent());
                tab.historyManager.saveSearchHistory(item, "searchbox");
                source = 1;
                break;
            case 3:
            case 10:
                SystemUtil.startActivitySafely(tab.getContext(), item.getIntent());
                tab.historyManager.saveSearchHistory(item, "searchbox");
                source = 1;
                break;
            case 4:
                // sortOrder 4 only records the text, with type 0 when isBaiduSearch is true and 3
                // otherwise; nothing is launched here.
                if (AppContextHolder.isBaiduSearch()) {
                    tab.historyManager.recordSearch(item.getText(), 0);
                } else {
                    tab.historyManager.recordSearch(item.getText(), 3);
                }
                source = 1;
                break;
            case 9:
                source = 2;
                // sortOrder 9 opens the detail view instead of launching, and nothing is saved to
                // history here.
                tab.showAppDetail(item);
                break;
            case 12:
                SystemUtil.startActivitySafely(tab.getContext(), item.getIntent());
                tab.historyManager.saveSearchHistory(item, "searchbox");
                source = 1;
                break;
            default:
                break;
        }
        SearchRequests.startSearchTask(tab.getContext(), keyWord, source, 1);
    }
}
