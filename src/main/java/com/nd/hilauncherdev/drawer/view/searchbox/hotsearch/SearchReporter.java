package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import java.util.HashMap;
import java.util.Map;

/**
 * Stamps of the searches started per key (a search tab's class name, with the search pass when
 * the tab runs several). Each new search takes the next stamp; a task whose stamp is below the
 * current one belongs to a search that a newer one has replaced, and drops its results.
 */
public class SearchReporter {

    /**
     * Keys are never removed, so every key used once keeps its stamp.
     */
    private static final Map<String, Long> stamps = new HashMap<String, Long>();

    /** Takes the next stamp for the key and makes it the current one. */
    public static synchronized long nextStamp(String key) {
        // Synchronized, so two callers never get the same stamp for one key. The first call for a
        // key returns 1.
        long stamp = currentStamp(key) + 1;
        stamps.put(key, stamp);
        return stamp;
    }

    /** The stamp of the newest search under the key; 0 before the first. */
    public static synchronized long currentStamp(String key) {
        Long stamp = stamps.get(key);
        return stamp == null ? 0 : stamp;
    }
}
