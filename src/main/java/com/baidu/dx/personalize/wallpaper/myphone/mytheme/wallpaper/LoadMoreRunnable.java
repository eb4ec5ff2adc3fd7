/*
 * Runs on the worker thread started by ThemeScrollListener. It clears the owner's hasMore flag,
 * then requests the owner's current page with its page size.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

class LoadMoreRunnable implements Runnable {

    final ThemeScrollListener scrollListener;

    LoadMoreRunnable(ThemeScrollListener themescrollistener) {
        scrollListener = themescrollistener;
    }

    public void run() {
        scrollListener.adapter.owner.hasMore = false;
        scrollListener.adapter.owner.loadPage(scrollListener.adapter.owner.page, scrollListener.adapter.owner.pageSize);
    }
}
