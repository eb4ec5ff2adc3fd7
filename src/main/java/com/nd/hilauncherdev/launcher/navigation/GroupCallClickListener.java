package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

/**
 * Starts a direct call to the item's summary number, using ACTION_CALL, which needs the call
 * permission.
 */
class GroupCallClickListener implements View.OnClickListener {
	final GroupedSearchAdapter owner;
	private final SearchItem item;
	
	GroupCallClickListener(GroupedSearchAdapter adapter, SearchItem item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		// A summary with no digits still builds a URI, such as "tel:null".
		intent.setData(Uri.parse("tel:" + this.item.getSummary()));
		owner.context.startActivity(intent);
	}

}
