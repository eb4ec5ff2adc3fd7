/*
 * Keeps one app row's checkbox in step with the adapter's shared selectedItems collection,
 * toggling that app in or out of the selection on each click.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

/**checkBox点击事件*/
class AppCheckListener implements View.OnClickListener {
	private final AppInfo item;
	private final AppViewHolder vh;
	final AppListAdapter adapter;

	AppCheckListener(AppListAdapter adapter, AppInfo item, AppViewHolder vh) {
		this.adapter = adapter;
		this.item = item;
		this.vh = vh;
	}

	/**
	 * A selected item is removed and unchecked, and any other item is added and checked, so two
	 * clicks on the same row restore the starting state.
	 */
	public void onClick(View v) {
		if (adapter.selectedItems != null
				&& adapter.selectedItems.size() > 0
				&& adapter.selectedItems.contains(this.item)) {
			adapter.selectedItems.remove(this.item);
			this.vh.checkBox.setChecked(false);
		} else {
			adapter.selectedItems.add(this.item);
			this.vh.checkBox.setChecked(true);
		}
	}
}
