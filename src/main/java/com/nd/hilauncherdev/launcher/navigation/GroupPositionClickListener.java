package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.wallpaper.locker.app.R;

/**
 * Grouped variant of the locate action; it also returns the item's sortOrder to the caller.
 */
class GroupPositionClickListener implements View.OnClickListener {
	final GroupedSearchAdapter owner;
	private final SearchItem item;
	
	GroupPositionClickListener(GroupedSearchAdapter owner, SearchItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	@SuppressWarnings({"deprecation"})
	public void onClick(View view) {
		// The position is resolved through searchHost only on first use, then cached on the item.
		if (item.getPositionInfo() == null) {
			TaggedPosition position = owner.searchHost.findItemFor(item);
			if (position == null) {
				Resources resources = owner.context.getResources();
				String faild = resources.getString(R.string.searchbox_positioning_faild);
				Toast.makeText(owner.context, faild, Toast.LENGTH_SHORT).show();
				return;
			}
			item.setPositionInfo(position);
		}
		
		// History is saved and the search is reported only once a position is known; a failed
		// lookup returns before this.
		owner.searchHost.saveSearchHistory(item, "zero_scr_local");
		SearchRequests.startSearchTask(owner.context, item.getText(), 1, 1);
		
		Intent intent = owner.activity.getIntent();
		// Assumes the item's intent has a component; a null component throws here.
		intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
		// Extra key "itemType" lets the caller tell app types apart, such as 3, 10, 17 and 18.
		intent.putExtra("itemType", item.sortOrder);
		owner.activity.setResult(Activity.RESULT_OK, intent);
		owner.activity.finish();
	}

}
