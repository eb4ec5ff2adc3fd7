/*
 * Reports a network failure on the one-key list. When more pages were expected, it swaps the
 * waiting view for the error view and sets firstLoad. Otherwise it only hides the bottom loading
 * hint. A toast follows in both cases.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.MessageUtil;

class NetworkErrorRunnable implements Runnable {

    final WallPaperOneKeyListView listView;

    NetworkErrorRunnable(WallPaperOneKeyListView view) {
        listView = view;
    }

    public void run() {
        if (listView.hasMore) {
            listView.firstLoad = true;
            listView.waitLayout.setVisibility(View.GONE);
            listView.netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            listView.waitHintLayout.setVisibility(View.GONE);
        }
        MessageUtil.showMessage(listView.context, R.string.theme_wallpaper_txt_network_problem);
    }
}
