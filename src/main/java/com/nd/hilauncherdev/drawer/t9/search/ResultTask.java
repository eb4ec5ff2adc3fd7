package com.nd.hilauncherdev.drawer.t9.search;

import java.util.List;

class ResultTask implements Runnable {

    private final String keyword;

    private final List result;

    final SearchTask task;

    ResultTask(SearchTask searchTask, final String keyword, final List result) {
        task = searchTask;
        this.keyword = keyword;
        this.result = result;
    }

    public void run() {
        // The listener is read at delivery time, so a listener cleared after the search started
        // gets nothing.
        if (task.owner.listener != null) {
            task.owner.listener.onSearchResult(keyword, result);
        }
    }
}
