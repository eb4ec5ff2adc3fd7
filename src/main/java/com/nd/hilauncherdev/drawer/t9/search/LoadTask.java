/*
 * Background job that makes the owning searcher load its app list once, through its synchronized
 * ensureLoaded.
 */
package com.nd.hilauncherdev.drawer.t9.search;

class LoadTask implements Runnable {

    final T9Searcher owner;

    LoadTask(T9Searcher t9Searcher) {
        owner = t9Searcher;
    }

    @Override
    public void run() {
        owner.ensureLoaded();
    }
}
