/*
 * Hotword screen. It connects the toolbar to the hotword view, then either shows the network error
 * panel or starts a background hotword load. Each load runs HotwordLoadTask on the cached
 * executor, and the result comes back through this activity's handler. The error panel's refresh
 * button repeats the same load.
 */
package com.baidu.dx.personalize.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.CommonActivity;
import com.baidu.dx.personalize.search.view.SearchHotwordView;
import com.baidu.dx.personalize.search.view.SearchToolbar;
import com.baidu.dx.personalize.theme.shop.shop3.customview.NetErrorAndSettingView;
import com.baidu.dx.personalize.theme.shop.shop3.customview.RefreshListener;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;

/**
 * 搜索热词页
 */
public class ThemeShopHotwordActivity extends CommonActivity implements RefreshListener {

	private SearchToolbar toolbar;
	
	SearchHotwordView hotwordView;
	NetErrorAndSettingView netErrorView;
	/**
	 * Created with the activity on the main thread, so display tasks posted here update views on
	 * that thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shop_search_hotword_activity);
		
		toolbar = (SearchToolbar) findViewById(R.id.search_toolbar);
		hotwordView = (SearchHotwordView) findViewById(R.id.search_hotword);
		hotwordView.setToolbar(toolbar);
		toolbar.setSearchType(2);
		
		netErrorView = (NetErrorAndSettingView) findViewById(R.id.neterror_layout);
		netErrorView.setRefreshListener(this);
		
		if (!DeviceUtil.isNetworkAvailable(getBaseContext())) {
			netErrorView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hotword view's layout space while the error panel is shown.
			hotwordView.setVisibility(View.INVISIBLE);
		} else {
			loadHotwords();
		}
	}
	
	private void loadHotwords() {
		ExecutorUtils.executeCached(new HotwordLoadTask(this));
	}
	
	@Override
	public void onRefreshClick(View v) {
		loadHotwords();
	}

}
