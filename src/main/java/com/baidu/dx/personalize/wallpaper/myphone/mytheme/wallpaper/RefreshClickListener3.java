/*
 * Click handler that reloads the one-key list by passing its stored dataMap back to setData.
 */
package com.baidu.dx.personalize.wallpaper.myphone.mytheme.wallpaper;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {

    final WallPaperOneKeyListView listView;

    RefreshClickListener3(WallPaperOneKeyListView view) {
        listView = view;
    }

    @Override
    public void onClick(View v) {
        listView.setData(listView.dataMap);
    }
}
