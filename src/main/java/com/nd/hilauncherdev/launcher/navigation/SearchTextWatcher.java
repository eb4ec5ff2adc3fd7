/*
 * Reacts to each edit of the search box according to the current tab. On the local tab, a
 * non-empty term starts a new search and hides the history, while clearing the box shows the
 * history and the local hint. On the web tab it only records the term or restores the web hint.
 * The layout's searched pages and history manager are created lazily on the first edit.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 * Input text watcher for search EditText.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchLayout searchLayout;

    SearchTextWatcher(SearchLayout layout) {
        this.searchLayout = layout;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (searchLayout.pages == null || searchLayout.pages.size() == 0) {
            searchLayout.pages = new ArrayList();
            // The drawer's app list is the one page searched.
            searchLayout.pages.add(searchLayout.drawerView.getAppList());
            searchLayout.historyManager = new SearchResultLoader(searchLayout.context, searchLayout.pages);
        }

        // Input that is only whitespace trims to an empty term and is handled like a cleared box.
        String term = TextUtils.isEmpty(s) ? null : s.toString().trim();
        int tab = searchLayout.pager.getCurrentItem();
        if (!TextUtils.isEmpty(term)) {
            if (tab == 0) {
                searchLayout.localTag = term;
                searchLayout.showLocalHistory(false);
                // The fresh id from newSearchId(0) becomes the request time that the task checks
                // against getSearchId(0).
                new SearchTask(searchLayout, term, 0, searchLayout.newSearchId(0)).execute(new String[0]);
            } else if (tab == 1) {
                searchLayout.webTag = term;
            }
        } else if (tab == 0) {
            searchLayout.localTag = "";
            searchLayout.showLocalHistory(true);
            searchLayout.searchInput.setHint(searchLayout.context.getString(R.string.navigation_search_local_tab_et_hint));
        } else if (tab == 1) {
            searchLayout.webTag = "";
            searchLayout.searchInput.setHint(searchLayout.context.getString(R.string.navigation_search_web_tab_et_hint));
        }
        // Runs on every edit, whichever branch was taken.
        searchLayout.updateClearButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
