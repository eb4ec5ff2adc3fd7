/*
 * Defers the tab-switch refresh through the search layout's handler, so a TabSwitchRunnable for
 * the chosen page runs 300 ms after the page is selected.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.framework.view.PageSelectedListener;

/**
 * Listener for tab page selection changes.
 */
class SearchTabListener implements PageSelectedListener {
    final SearchLayout searchLayout;

    SearchTabListener(SearchLayout layout) {
        this.searchLayout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        searchLayout.handler.postDelayed(new TabSwitchRunnable(this, position), 300);
    }
}
