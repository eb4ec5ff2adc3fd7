/*
 * Search screen. It fills the toolbar with the optional "keyword" extra, registers the result view
 * as a toolbar listener and forwards pause, stop and destroy to the toolbar. The toolbar's search
 * is reset only on the first resume, so coming back to the screen keeps the previous search state.
 */
package com.baidu.dx.personalize.search.activity;

import android.os.Bundle;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.search.view.SearchAppleView;
import com.baidu.dx.personalize.search.view.SearchToolbar;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 搜索页
 */
public class ThemeShopSearchActivity extends HiActivity {

	private SearchToolbar toolbar;
	private SearchAppleView appleView;
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_shop_search_activity);
		
		String keyword = getIntent().getStringExtra("keyword");
		
		toolbar = (SearchToolbar) findViewById(R.id.search_toolbar);
		// An absent or empty extra leaves the toolbar input untouched.
		if (!StringUtils.isEmpty(keyword)) {
			toolbar.setInputText(keyword);
		}
		
		appleView = (SearchAppleView) findViewById(R.id.search_appleview);
		toolbar.addListener(appleView);
		toolbar.setSearchType(1);
		StatisticsAgent.onEvent(this, 15051301, "enter");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag turns false after the first call, so resetSearch runs once per activity
		// instance, after onCreate has set the input text.
		if (firstResume) {
			toolbar.resetSearch();
			firstResume = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		toolbar.onPagePause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		toolbar.onPageStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		toolbar.onPageDestroy();
	}

}
