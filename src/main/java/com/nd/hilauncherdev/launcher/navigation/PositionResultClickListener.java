package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.drawer.view.searchbox.model.TaggedPosition;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.wallpaper.locker.app.R;

/**
 * Locates the chosen app: it resolves and caches its position, records history, and returns the
 * component to the calling activity.
 */
class PositionResultClickListener implements View.OnClickListener {
	final LocalSearchResultAdapter owner;
	private final SearchItem item;
	
	PositionResultClickListener(LocalSearchResultAdapter owner, SearchItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	@SuppressWarnings({"deprecation"})
	public void onClick(View view) {
		// The lookup runs only once per item; a found position is kept on the item for later
		// clicks.
		if (item.getPositionInfo() == null) {
			TaggedPosition position = owner.searchTab.searchHelper.findItemFor(item);
			if (position == null) {
				Resources resources = owner.context.getResources();
				String faild = resources.getString(R.string.searchbox_positioning_faild);
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(owner.context, faild, Toast.LENGTH_SHORT).show();
				return;
			} else {
				item.setPositionInfo(position);
			}
		}
		
		owner.searchTab.searchHelper.saveSearchHistory(item, "zero_scr_local");
		
		SearchRequests.startSearchTask(owner.context, item.getText(), 1, 1);
		
		Intent intent = owner.searchTab.activity.getIntent();
		// Needs an intent with a component; items without one fail here.
		intent.putExtra("ComponentName", item.getIntent().getComponent().flattenToString());
		// -1 is Activity.RESULT_OK; finish() closes the search screen so the caller receives the
		// component.
		owner.searchTab.activity.setResult(-1, intent);
		owner.searchTab.activity.finish();
	}

}
