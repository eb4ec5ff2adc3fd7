/*
 * Runs after a page of classify data has loaded. It hides both waiting layouts and the error
 * layout, then passes the page's items to the list view's adapter.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.online.model.page.PagedResult;

class ClassifyLoadSuccessRunnable implements Runnable {

    final WallPaperClassifyListView view;
    private final PagedResult result;

    ClassifyLoadSuccessRunnable(WallPaperClassifyListView view, PagedResult result) {
        this.view = view;
        this.result = result;
    }

    @Override
    public void run() {
        view.waitLayout.setVisibility(View.GONE);
        view.waitLayout2.setVisibility(View.GONE);
        view.errorLayout.setVisibility(View.GONE);
        view.updateAdapter(result.items);
    }
}
