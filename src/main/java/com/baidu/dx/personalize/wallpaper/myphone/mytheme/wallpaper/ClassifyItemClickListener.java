/*
 * Keeps the classify list view it was built for and acts as that list's item click handler, with
 * an empty body.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

class ClassifyItemClickListener implements AdapterView.OnItemClickListener {

    final WallPaperClassifyListView view;

    ClassifyItemClickListener(WallPaperClassifyListView view) {
        this.view = view;
    }

    // Item clicks are ignored
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
