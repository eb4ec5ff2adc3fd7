/*
 * Sort-menu item that sets the shared sortType to ByName, re-sorts both tab lists by label through
 * AppLabelComparator, then closes the popup.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class SortByNameListener implements View.OnClickListener {
    SortByNameListener(SortMenuListener menuListener) {
        sortMenu = menuListener;
    }

    public void onClick(View v) {
        AppUninstallActivity.sortType = SortType.ByName;
        sortMenu.activity.sortLists(sortMenu.activity.getComparator(AppUninstallActivity.sortType));
        sortMenu.activity.sortMenu.dismiss();
    }

    final SortMenuListener sortMenu;

}
