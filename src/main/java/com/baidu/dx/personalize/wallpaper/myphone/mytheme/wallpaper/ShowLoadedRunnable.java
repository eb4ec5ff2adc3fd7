/*
 * Shows one loaded page on the one-key list. It hides the waiting view, the bottom hint and the
 * network error view, then passes the page's items to updateAdapter.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.hilauncherdev.online.model.page.PagedResult;

class ShowLoadedRunnable implements Runnable {

    final WallPaperOneKeyListView listView;
    private final PagedResult result;

    ShowLoadedRunnable(WallPaperOneKeyListView view, PagedResult result) {
        listView = view;
        this.result = result;
    }

    public void run() {
        listView.waitLayout.setVisibility(View.GONE);
        listView.waitHintLayout.setVisibility(View.GONE);
        listView.netErrorLayout.setVisibility(View.GONE);
        listView.updateAdapter(result.items);
    }
}
