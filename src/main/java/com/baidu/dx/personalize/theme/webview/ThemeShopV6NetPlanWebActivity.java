/*
 * Screen showing one web page, taken from the postUrl extra, under a header titled by postTitle.
 * onCreate finds the views first, then initWebView applies the settings, installs
 * ProgressChromeClient and UrlOverrideWebViewClient, and loads the page. Both clients are
 * therefore in place for the first load. Back, from the header or the hardware key, walks the web
 * history before leaving the screen.
 */
package com.baidu.dx.personalize.theme.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.util.CommonUtil;

public class ThemeShopV6NetPlanWebActivity extends Activity {
	
	private String postUrl = "";
	private String postTitle = "";
	
	public WebView webView;

	private HeaderView headerView;

	/**
	 * Package-visible so that ProgressChromeClient can update it; it must be found before
	 * initWebView starts loading.
	 */
	ProgressBar progressBar;

	View progressContainer;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v6_netplan_web_activity);

        Intent intent = getIntent();
        // Missing extras become empty strings, which gives a blank title and skips page loading
        // instead of failing on null.
        postUrl = intent.getStringExtra("postUrl")==null?"":intent.getStringExtra("postUrl");
		postTitle = intent.getStringExtra("postTitle")==null?"":intent.getStringExtra("postTitle");
        progressContainer = findViewById(R.id.web_progress_bar_fl);
        progressBar = (ProgressBar)findViewById(R.id.web_progress_bar);
        webView = (WebView) findViewById(R.id.theme_list_content);
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(postTitle);
		headerView.setBackClickListener(new BackClickListener(this));
		initWebView();
	}

	private void loadPostUrl() {
		webView.setVisibility(View.VISIBLE);
		// With an empty URL the web view is made visible but left blank.
		if(CommonUtil.isNotEmpty(postUrl)){
			StringBuffer buffer = new StringBuffer(postUrl);
			webView.loadUrl(buffer.toString());
		}
	}
	
	private void initWebView() {
		CommonUtil.setupWebView(webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(false);
		settings.setLightTouchEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setPluginsEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new UrlOverrideWebViewClient(this));
		loadPostUrl();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while history exists. Other keys, and back on the first page, go
		// to the default handling, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
}
