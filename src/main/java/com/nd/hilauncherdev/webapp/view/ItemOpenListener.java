/*
 * Opens a tapped web-app item by taking the WebAppEntry stored on the item view and starting
 * WebAppClientActivity with it as an extra, together with an empty open-type extra.
 */
package com.nd.hilauncherdev.webapp.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideStartListener;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.webapp.activity.WebAppClientActivity;
import com.nd.hilauncherdev.webapp.loader.WebAppEntry;
import com.wallpaper.locker.app.R;

class ItemOpenListener implements OnSlideStartListener{

	final ViewWebAppTab1 tab;

	ItemOpenListener(ViewWebAppTab1 tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(View view, int index, int positionInScreen, int screen, SlidingPage page) {
		
		WebAppEntry item;
		// SlidingViewWebAppTop.createItemView stores the entry under this same tag id, so the cast
		// holds for item views built there.
		item = (WebAppEntry) view.getTag(R.id.launcher_edit_widget_down_item);
		
		Intent it = new Intent();
		// NEW_TASK allows starting from a non-activity context; CLEAR_TOP brings an existing
		// WebAppClientActivity forward by clearing activities above it instead of stacking
		// another.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("extra_open_type", "");
		it.putExtra("extra_webapp", item);
		it.setClass(this.tab.context, WebAppClientActivity.class);
		SystemUtil.startActivityChecked(this.tab.context, it);
	}


}
