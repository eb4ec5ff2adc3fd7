/*
 * Runs the flat local search in two passes off the UI thread. A mode 0 task clears the adapter,
 * shows a searching title and disables the search button. It then swaps in its results and starts
 * a mode 2 task under a fresh id from newSearchId(2). The mode 2 task appends its results with a
 * search-for item at the end, sets the title from the real result count and re-enables the button.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;

/**
 * AsyncTask that runs a search in two passes and updates the result list.
 */
class SearchTask extends AsyncTask {
    final SearchLayout searchLayout;
    private String query;
    private int mode;
    private long requestTime;
    private SearchResultAdapter adapter;
    private SearchResultListView resultView;

    public SearchTask(SearchLayout layout, String query, int mode, long requestTime) {
        this.searchLayout = layout;
        this.query = query;
        this.mode = mode;
        this.requestTime = requestTime;
        if (mode == 0 || mode == 2) {
            this.resultView = layout.resultList;
        }
        adapter = (SearchResultAdapter) resultView.getListAdapter();
        resultView.setTitleColor(Color.parseColor("#303031"));
    }

    @Override
    protected Object doInBackground(Object... params) {
        return search((String[]) params);
    }

    protected void onPreExecute() {
        if (mode == 0) {
            adapter.clear();
            resultView.setTitle(searchLayout.context.getString(R.string.navigation_search_searching));
            resultView.showResults();
            searchLayout.searchButton.setClickable(false);
        }
    }

    protected ArrayList search(String[] params) {
        // When requestTime is below getSearchId(mode), the query is stale and null is returned
        // without searching. For example, a task with id 5 does nothing when the current id is 6.
        return requestTime >= searchLayout.getSearchId(mode)
                ? searchLayout.historyManager.search(query, mode, 1) : null;
    }

    protected void onPostExecute(Object result) {
        showResults((ArrayList) result);
    }

    protected void showResults(ArrayList result) {
        if (requestTime < searchLayout.getSearchId(mode)) return;
        if (mode == 0) {
            adapter.clearItems();
            adapter.addItems(result);
            new SearchTask(searchLayout, query, 2, searchLayout.newSearchId(2)).execute(new String[0]);
        } else if (mode == 2) {
            if (result != null && result.size() != 0) {
                result.add(searchLayout.historyManager.createSearchForItem(query));
                adapter.addItems(result);
            } else {
                adapter.addItem(searchLayout.historyManager.createSearchForItem(query));
            }
            // The search-for item is always last and is not counted. For example, 4 results plus
            // that item give a count of 5 and a title showing 4.
            if (adapter.getCount() > 1) {
                resultView.setTitle(searchLayout.context.getString(R.string.navigation_search_result_info, new Object[]{query, Integer.valueOf(adapter.getCount() - 1)}));
            } else {
                resultView.setTitle(searchLayout.context.getString(R.string.navigation_search_no_result));
            }
            // Only the mode 2 pass re-enables the button that the mode 0 pass disabled.
            searchLayout.searchButton.setClickable(true);
        }
    }
}
