package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

/**
 * Calls the number stored in the item's summary. ACTION_CALL dials immediately and needs the call
 * permission.
 */
class CallClickListener2 implements View.OnClickListener {
	final LocalSearchResultAdapter owner;
	private final SearchItem item;
	
	CallClickListener2(LocalSearchResultAdapter owner, SearchItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		// An empty or null summary yields "tel:" or "tel:null".
		intent.setData(Uri.parse("tel:" + this.item.getSummary()));
		owner.context.startActivity(intent);
	}

}
