/*
 * Handles the tab container's sort button. Clicks are ignored until the activity's data has
 * loaded; the popup is built on the first click, stored on the activity and reused, and each click
 * shows it below the clicked view.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ProgressDialogUtil;
import com.wallpaper.locker.app.R;

class SortMenuListener implements View.OnClickListener {
    SortMenuListener(AppUninstallActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.dataLoaded)
            return;

        if (activity.sortMenu == null) {
            String items[] = activity.context.getResources().getStringArray(R.array.appmanager_menu_sort_type);
            // Listeners are in the order name, size, install time, so the strings in
            // appmanager_menu_sort_type must follow the same order.
            activity.sortMenu = ProgressDialogUtil.createSortPopup(activity.context,
                    0, 
                    items, 
                    new View.OnClickListener[] { new SortByNameListener(this), new SortByAppSizeListener(this),
                            new SortByInstallTimeListener(this) });
        }
        activity.sortMenu.showAsDropDown(v);
    }

    final AppUninstallActivity activity;

}
