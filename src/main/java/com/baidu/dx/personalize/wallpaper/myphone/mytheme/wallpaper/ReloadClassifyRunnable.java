/*
 * Reloads the classify list by requesting the view's current page at its current page size.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

class ReloadClassifyRunnable implements Runnable {

    final WallPaperClassifyListView view;

    ReloadClassifyRunnable(WallPaperClassifyListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadPage(view.page, view.pageSize);
    }
}
