/*
 * Click listener that retries the classify list by loading data again with the view's saved
 * params.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class ClassifyRetryListener implements View.OnClickListener {

    final WallPaperClassifyListView view;

    ClassifyRetryListener(WallPaperClassifyListView view) {
        this.view = view;
    }


    @Override
    public void onClick(View v) {
        view.loadData(view.params);
    }
}
