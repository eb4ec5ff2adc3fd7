/*
 * Handles a failed classify load, choosing the feedback by whether it was the first load; in both
 * cases it shows a network-problem toast.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.wallpaper.myphone.mytheme.util.MessageUtil;

class ClassifyNetworkErrorRunnable implements Runnable {

    final WallPaperClassifyListView view;

    ClassifyNetworkErrorRunnable(WallPaperClassifyListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // On a first load the wait layout is swapped for the error layout and the view is marked
        // idle; a later page only hides waitLayout2.
        if (view.firstLoad) {
            view.idle = true;
            view.waitLayout.setVisibility(View.GONE);
            view.errorLayout.setVisibility(View.VISIBLE);
        } else {
            view.waitLayout2.setVisibility(View.GONE);
        }
        MessageUtil.showToast(view.context, R.string.theme_wallpaper_txt_network_problem);
    }
}
