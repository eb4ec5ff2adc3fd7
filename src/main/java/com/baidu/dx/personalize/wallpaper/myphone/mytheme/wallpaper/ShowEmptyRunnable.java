/*
 * Switches the one-key list from its waiting view to the no-data view and sets firstLoad, as
 * NetworkErrorRunnable also does.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class ShowEmptyRunnable implements Runnable {

    final WallPaperOneKeyListView listView;

    ShowEmptyRunnable(WallPaperOneKeyListView view) {
        listView = view;
    }

    public void run() {
        listView.waitLayout.setVisibility(View.GONE);
        listView.noDataLayout.setVisibility(View.VISIBLE);
        listView.firstLoad = true;
    }
}
