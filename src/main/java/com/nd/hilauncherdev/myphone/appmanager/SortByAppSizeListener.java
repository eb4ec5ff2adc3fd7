/*
 * Sort-menu item for ordering by app size; the popup closes whether or not a sort happens.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

/**
 * 按应用大小
 */
class SortByAppSizeListener implements View.OnClickListener {
	SortByAppSizeListener(SortMenuListener menuListener) {
		sortMenu = menuListener;
	}

	@Override
	public void onClick(View v) {
		// The size sort is applied only once sizeReady is set; before that the click only closes
		// the menu and sortType stays as it was.
		if (sortMenu.activity.sizeReady) {
			AppUninstallActivity.sortType = SortType.ByAppSize;
			sortMenu.activity.sortLists(sortMenu.activity
					.getComparator(AppUninstallActivity.sortType));
		}
		sortMenu.activity.sortMenu.dismiss();
	}

	final SortMenuListener sortMenu;

}
