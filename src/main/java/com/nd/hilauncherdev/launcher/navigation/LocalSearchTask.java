/*
 * Runs a two-pass local search for the expandable result list off the UI thread. A mode 0 task
 * clears the groups, shows a searching title, fills in the first pass and then starts a mode 2
 * task with the same query and request time. The mode 2 task appends its groups plus a search-for
 * group and sets the final title from the item count. Both passes compare their request time with
 * the stamp from SearchReporter and drop their work when it is older, so a newer query replaces an
 * older one.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.graphics.Color;
import android.os.AsyncTask;

import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask that performs local search and updates the expandable list.
 */
class LocalSearchTask extends AsyncTask {
    final SearchLocalExTab tab;
    private String query;
    private int mode;
    private long requestTime;

    public LocalSearchTask(SearchLocalExTab tab, String query, int mode, long requestTime) {
        this.tab = tab;
        this.query = query;
        this.mode = mode;
        this.requestTime = requestTime;
        tab.resultList.setTitleColor(Color.parseColor("#303031"));
    }

    @Override
    protected Object doInBackground(Object... params) {
        return search((String[]) params);
    }

    protected void onPreExecute() {
        if (mode == 0) {
            tab.localAdapter.clearGroups();
            tab.resultList.setTitle(tab.getContext().getString(R.string.navigation_search_searching));
            tab.resultList.showResults();
        }
    }

    protected List search(String[] params) {
        // For a stale request the search is skipped and the result is null, and showResults then
        // returns before it touches that null.
        return requestTime >= SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")
                ? tab.searchHelper.searchMixed(query, mode, 1) : null;
    }

    protected void onPostExecute(Object result) {
        showResults((List) result);
    }

    protected void showResults(List result) {
        // Checked again on the UI thread because a newer query may have been stamped while the
        // search was running.
        if (requestTime < SearchReporter.currentStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")) return;
        if (mode == 0) {
            tab.localAdapter.clearGroups();
            tab.localAdapter.addGroups(result);
            int groupCount = result.size();
            for (int i = 0; i < groupCount; i++) {
                NavigationGroup group = (NavigationGroup) result.get(i);
                if (group.expanded) {
                    tab.resultList.getListView().collapseGroup(i);
                } else {
                    tab.resultList.getListView().expandGroup(i);
                }
            }
            tab.localAdapter.notifyDataSetChanged();
            // Reuses requestTime rather than a new stamp, so a newer query also makes this
            // follow-up pass stale.
            new LocalSearchTask(tab, query, 2, requestTime).execute(new String[0]);
        } else if (mode == 2) {
            int total = 0;
            if (result == null || result.size() == 0) {
                // Makes sure there is a list to append the search-for group to, so the final pass
                // always adds at least one group.
                result = new ArrayList(1);
            }
            result.add(tab.searchHelper.createSearchForGroup(query));
            tab.localAdapter.addGroups(result);
            int groupCount = tab.localAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                NavigationGroup group = (NavigationGroup) tab.localAdapter.getGroup(i);
                // Groups of type 7 are left out of the count. For example, groups of 3 and 2 items
                // plus one type-7 group give a total of 5.
                if (group.type != 7) {
                    total += group.items.size();
                }
                if (group.expanded) {
                    tab.resultList.getListView().collapseGroup(i);
                } else {
                    tab.resultList.getListView().expandGroup(i);
                }
            }
            tab.localAdapter.notifyDataSetChanged();
            // A zero total shows the no-result title even though the search-for group is still
            // listed.
            if (total > 0) {
                tab.resultList.setTitle(tab.getContext().getString(R.string.navigation_search_result_info, new Object[]{query, Integer.valueOf(total)}));
            } else {
                tab.resultList.setTitle(tab.getContext().getString(R.string.navigation_search_no_result));
            }
        }
    }
}
