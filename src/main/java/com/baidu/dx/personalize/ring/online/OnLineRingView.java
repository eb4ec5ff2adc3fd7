/*
 * Builds the same tab screen as OnLineRingActivity as an embeddable view on the framework
 * CommonAppView, a different class from the one LocalRingView extends. It inflates the shared
 * layout, sets the header's title, back listener and search icon, and picks the first tab: tab 3
 * when opened from the launcher editor or offline, tab 0 otherwise. Lifecycle and intent calls run
 * the superclass first and then go to the tab view.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ringtone.RingUiUtils;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;

public class OnLineRingView extends CommonAppView {
	private RingTabView tabView;
	private Context context;
	private HeaderView headerView;

	public OnLineRingView(Context context, boolean fromLauncherEditor) {
		super(context);
		this.context = context;
		inflateLayout(R.layout.ring_myring_main);
        
		boolean sdcardReady = RingUiUtils.isSdcardAvailable();
		if(!sdcardReady){
			Toast.makeText(this.context, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
		}
		tabView = (RingTabView) this.findViewById(R.id.tabview);
		tabView.initTabs(this.context);

		headerView = (HeaderView) this.findViewById(R.id.headerView);
		headerView.setTitle(this.context.getString(R.string.myphone_ring));
		headerView.setBackClickListener(new OnLineRingPlaceholderClickListener(this));
		// The sort slot is made visible and reused to show the search icon.
		headerView.setSortVisibility(View.VISIBLE);
		headerView.setSortIcon(R.drawable.ring_myphone_btn_ring_wallpaper_search_selector);
		headerView.setSortClickListener(new OnLineRingEmptyClickListener(this));
		
		boolean enableNetwork = DeviceUtil.isNetworkAvailable(this.context);
		if (enableNetwork && !fromLauncherEditor) {
			tabView.selectTab(0);
		} else {
			tabView.selectTab(3);
		}	
	}

	@Override
	public void onResume() {
		super.onResume();
		if (tabView != null) {
			tabView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (tabView != null) {
			tabView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tabView != null) {
			tabView.onDestroy();
		}
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		if (tabView != null) {
			tabView.handleIntent(intent);
		}
	}
}
