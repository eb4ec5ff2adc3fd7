package com.nd.hilauncherdev.drawer.view.searchbox.hotsearch;

import android.content.Context;

import com.nd.hilauncherdev.launcher.navigation.NavigationStat;

/**
 * Reports the searches made on the search screen to the navigation page's statistics.
 */
public class SearchRequests {

    /**
     * The keyword goes as the stat's ID and the source (1 a local result, 2 the web or the app
     * market) as its type; the position field goes with searches of type 1 (a picked result), not
     * with typed web searches (3). The post runs off the calling thread; an empty keyword or no
     * network sends nothing.
     */
    public static void startSearchTask(Context context, String keyword, int source, int type) {
        // Only type 1 sends the position. Every other type goes without it, not only 3.
        NavigationStat.reportStat(keyword, source, type == 1);
    }
}
