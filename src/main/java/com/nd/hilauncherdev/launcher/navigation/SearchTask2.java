/*
 * Runs the first stage of a keyword search as an AsyncTask. onPreExecute shows the result list
 * with a searching title. doInBackground calls search, which queries
 * historyManager.searchLauncherItems with the normalized, lowercased keyword. onSearchResults
 * publishes any results and chains a LocalSearchTask3 with the same keyword, version and list.
 * Each step checks its version against SearchReporter.currentStamp for SearchAppTab, and an older
 * version does no query and posts nothing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

class SearchTask2 extends AsyncTask<String, Void, ArrayList> {
    final SearchAppTab tab;
    protected String keyword;
    protected long version;

    public SearchTask2(SearchAppTab tab, String keyword, long version) {
        this.tab = tab;
        this.keyword = keyword;
        this.version = version;
    }

    @Override
    protected void onPreExecute() {
        tab.resultList.setTitle("");
        tab.resultList.showResults();
        tab.resultList.setTitle(tab.getContext().getString(R.string.navigation_search_searching));
    }

    @Override
    protected ArrayList doInBackground(String... input) {
        return search(input);
    }

    protected ArrayList search(String[] input) {
        ArrayList results = null;
        // A stale version returns null without querying; for example, version 5 against stamp 6.
        if (version >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            String queryStr = StringUtils.normalize(keyword).toLowerCase();
            results = tab.historyManager.searchLauncherItems(queryStr);
        }
        return results;
    }

    @Override
    protected void onPostExecute(ArrayList result) {
        onSearchResults(result);
    }

    protected void onSearchResults(ArrayList results) {
        if (version >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")) {
            tab.resultList.setTitle("");
            if (results != null && results.size() > 0) {
                String resultInfo = tab.getContext().getString(R.string.navigation_search_result_info, keyword, results.size());
                tab.resultList.setTitle(resultInfo);
                tab.resultAdapter.setResults(results);
            }
            // The second stage is chained even for a null or empty list, so the hotword merge
            // decides the final result.
            new LocalSearchTask3(tab, keyword, version, results).execute(new String[0]);
        }
    }
}
