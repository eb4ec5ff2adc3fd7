/*
 * Sort-menu item that stores ByInstallTime in the shared static sortType, re-sorts both tabs with
 * the matching comparator and closes the popup. Unlike the size item, it does not check whether
 * data is ready.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

/**
 * 按安装时间
 */
class SortByInstallTimeListener implements View.OnClickListener {
    SortByInstallTimeListener(SortMenuListener menuListener) {
        sortMenu = menuListener;
    }

    public void onClick(View v) {
        AppUninstallActivity.sortType = SortType.ByInstallTime;
        sortMenu.activity.sortLists(sortMenu.activity.getComparator(AppUninstallActivity.sortType));
        sortMenu.activity.sortMenu.dismiss();
    }

    final SortMenuListener sortMenu;

}
