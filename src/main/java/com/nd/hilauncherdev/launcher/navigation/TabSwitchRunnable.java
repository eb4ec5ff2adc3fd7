/*
 * Refreshes the search box after a tab switch. It sets the hint for the selected page, replays the
 * text watcher when the box text differs from the term last recorded for that tab, then redraws
 * the tabs.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.wallpaper.locker.app.R;

/**
 * Runnable that refreshes the hint text and results after a tab switch.
 */
class TabSwitchRunnable implements Runnable {
    final SearchTabListener listener;

    TabSwitchRunnable(SearchTabListener listener, int page) {
        this.listener = listener;
        this.mPage = page;
    }

    private final int mPage;

    @Override
    public void run() {
        String input = listener.searchLayout.searchInput.getText().toString();
        if (mPage == 0) {
            listener.searchLayout.searchInput.setHint(listener.searchLayout.context.getString(R.string.navigation_search_local_tab_et_hint));
            // The stored tag is trimmed but the box text is not, so " cat " compared with "cat"
            // replays the search.
            if (!input.equals(listener.searchLayout.localTag)) {
                listener.searchLayout.inputWatcher.onTextChanged(listener.searchLayout.searchInput.getText(), 0, 0, 0);
            }
        } else if (mPage == 1) {
            listener.searchLayout.searchInput.setHint(listener.searchLayout.context.getString(R.string.navigation_search_web_tab_et_hint));
            if (!input.equals(listener.searchLayout.webTag)) {
                listener.searchLayout.inputWatcher.onTextChanged(listener.searchLayout.searchInput.getText(), 0, 0, 0);
            }
        }
        listener.searchLayout.tabs.invalidate();
    }
}
