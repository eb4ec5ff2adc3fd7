/*
 * Requests the one-key list's current page again, using its stored page number and page size.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

class ReloadRunnable implements Runnable {

    final WallPaperOneKeyListView listView;

    ReloadRunnable(WallPaperOneKeyListView view) {
        listView = view;
    }

    public void run() {
        listView.loadPage(listView.page, listView.pageSize);
    }
}
