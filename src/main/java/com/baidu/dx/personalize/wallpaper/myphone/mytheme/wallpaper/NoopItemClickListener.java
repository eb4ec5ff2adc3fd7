/*
 * Item click listener for the one-key list whose handler ignores every click, so row taps do
 * nothing through this listener.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;
import android.widget.AdapterView;

class NoopItemClickListener implements AdapterView.OnItemClickListener {

    final WallPaperOneKeyListView listView;

    public void onItemClick(AdapterView adapterview, View view, int position, long row) {
    }

    NoopItemClickListener(WallPaperOneKeyListView view) {
        listView = view;
    }
}
