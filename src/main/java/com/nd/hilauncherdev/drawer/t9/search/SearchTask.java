package com.nd.hilauncherdev.drawer.t9.search;

import java.util.List;

class SearchTask implements Runnable {

    final T9Searcher owner;

    private final String keyword;

    SearchTask(T9Searcher t9Searcher, final String keyword) {
        owner = t9Searcher;
        this.keyword = keyword;
    }

    public void run() {
        // Runs on a pool thread; filter holds the searcher's lock while it runs.
        final List filtered = owner.filter(keyword);
        // Hands the result back to the searcher's handler thread.
        owner.handler.post(new ResultTask(this, keyword, filtered));
    }
}
