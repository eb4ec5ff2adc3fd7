/*
 * Opens the search screen with no preset keyword when the navigation page's search box is tapped.
 */
package com.nd.hilauncherdev.launcher.navigation.view;

import android.view.View;

/**
 * 搜索框的聚合页搜索的点击
 */
class SearchBoxClickListener implements View.OnClickListener {

    final NavigationView owner;

    SearchBoxClickListener(NavigationView view) {
        owner = view;
    }

    @Override
    public void onClick(View v) {
        owner.startSearch("");
    }
}
