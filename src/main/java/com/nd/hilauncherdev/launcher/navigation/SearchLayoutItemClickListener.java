/*
 * Handles taps on search result rows. It reads the SearchItem from the row's ResultViewHolder tag
 * and branches on its sortOrder to launch the item's intent, record a search in history, or pass a
 * position to the input controller. It then always starts a search request task with the item's
 * text.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

/**
 * 通用搜索弹出区点击监听
 */
class SearchLayoutItemClickListener implements AdapterView.OnItemClickListener {

	final SearchLayout searchLayout;
	
	SearchLayoutItemClickListener(SearchLayout searchLayout) {
		this.searchLayout = searchLayout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row view's tag must be a ResultViewHolder whose item is a SearchItem; any other tag
		// fails the cast here, before any branch runs.
		SearchItem searchItem = (SearchItem) ((ResultViewHolder) view.getTag()).item;
		String text = searchItem.getText();
		switch (searchItem.sortOrder) {
		case 1:
		case 2: {
			launchIntent(searchItem.getIntent());
		}
			break;
		case 3:
		case 10: {
			launchIntent(searchItem.getIntent());
		}
			break;
		case 4:
			// The second argument passed to recordSearch is 0 or 3, depending on the
			// AppContextHolder flag.
			if (AppContextHolder.isBaiduSearch())
				searchLayout.historyManager.recordSearch((CharSequence) searchItem.getText(), 0);
			else
				searchLayout.historyManager.recordSearch((CharSequence) searchItem.getText(),
						3);
			break;
		case 7:
		case 8: {
			searchLayout.inputController.onResultSelected(searchItem.getPositionInfo());
			// The drawer is closed only when the layout holds a launcher.
			if (searchLayout.launcher != null)
				searchLayout.launcher.closeDrawer(true);
		}
			break;
		case 12: {
			launchIntent(searchItem.getIntent());
		}
			break;
		default:
			break;
		}

		// This runs after every branch, including the default one, so every tap starts a search
		// task, even for sort orders with no action of their own.
		SearchRequests.startSearchTask(searchLayout.context, text, 1, 1);
	}

	private void launchIntent(Intent intent) {
		// Any exception from startActivity, such as a missing target activity, is caught and
		// printed, so a failed launch does not end the click handling.
		try {
			searchLayout.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
