/*
 * Opens the settings screen for a tapped result by building an explicit intent to the item's class
 * name inside this app's package. The list must be the same one given to the result adapter, so
 * that the clicked position selects the item shown in that row.
 */
package com.nd.hilauncherdev.settings.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

import java.util.List;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final SearchTextWatcher2 watcher;
	private final List items;

	ResultItemClickListener(SearchTextWatcher2 watcher, List items) {
		this.watcher = watcher;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		SearchConfigItem matchItem = (SearchConfigItem) items.get(position);
		Intent intent = new Intent();
		intent.setClassName(watcher.activity.getPackageName(),
				matchItem.className);
		SystemUtil.startActivityChecked(watcher.activity, intent);
	}
}
