package com.nd.hilauncherdev.drawer.t9.search;

import java.util.List;

public interface ResultListener {
    /**
     * Called on the handler thread with the raw key and a list of ShortcutInfo, which is null when
     * apps are not loaded.
     */
    void onSearchResult(String key, List result);
}
