/*
 * Second search stage, chained after SearchTask2. It merges the first stage's results with
 * hotwords via historyManager.mergeWithHotwords and publishes the merged list into the tab's
 * result list. Both the background step and the UI step run only while this task's version is not
 * older than SearchReporter's current stamp for SearchAppTab, so a newer search discards this
 * output.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

class LocalSearchTask3 extends SearchTask2 {
    final SearchAppTab tab2;
    private List results;

    public LocalSearchTask3(SearchAppTab tab, final String keyword, final long version, List results) {
        super(tab, keyword, version);
        tab2 = tab;
        this.results = results;
    }

    /**
     * Left empty so the parent's searching title is not shown again for this second stage.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList search(String[] input) {
        String queryStr = StringUtils.normalize(keyword).toLowerCase();
        // Stays null for a stale version.
        ArrayList allLocalContacts = null;
        if (version >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            allLocalContacts = tab2.historyManager.mergeWithHotwords(queryStr, results);
        }
        return allLocalContacts;
    }

    @Override
    protected void onSearchResults(ArrayList results) {
        if (version >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            // A null or empty merge clears the adapter and shows the no-result title.
            if (results == null || results.size() == 0) {
                tab2.resultAdapter.clear();
                tab2.resultList.setTitle(tab2.getContext().getString(R.string.navigation_search_app_no_result));
            }
            else {
                String resultInfo = tab2.getContext().getString(R.string.navigation_search_result_info, keyword, results.size());
                tab2.resultList.setTitle(resultInfo);
                // The count title is immediately replaced by an empty title, so no header text
                // shows when results exist.
                tab2.resultList.setTitle("");
                tab2.resultAdapter.setResults(results);
            }
        }
    }
}
