/*
 * Shows a web page with the QR code for one theme, chosen by the resid intent extra, inside a
 * WebView that has a progress bar and a network-error panel. onCreate binds the views and calls
 * setupWebView, which starts the page load and then turns on JavaScript and plugins and attaches
 * the chrome and view clients. The error panel's refresh button is handed to
 * QrRefreshClickListener, and onDestroy tears the WebView down.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.network.UrlUtils;

/**
 * 主题详情界面二维码
 */
public class ThemeShopV2ThemeTwoCodeActivity extends Activity {
    /**
     * webview
     */
    WebView webView;
    /**
     * 网页加载进度条
     */
    ProgressBar progressBar;
    /**
     * 加载容器
     */
    View progressContainer;

    /**
     * 错误容器
     */
    View errorLayout;
    /**
     * 刷新按钮
     */
    private View refreshButton;
    /**
     * web相关描述
     */
    View webDesc;

    /**
     * 二维码编码资源
     */
    private String resId;

    /**
     * Handler
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_shop_v2_theme_twocode);

        resId = getIntent().getStringExtra("resid");

        findViewById(R.id.backImage).setOnClickListener(new BackClickListener(this));
        webDesc = findViewById(R.id.webdesc);

        // 网络错误
        errorLayout = findViewById(R.id.neterror_layout);
        // The error panel and its refresh button may be missing from the layout; both are
        // null-checked, so the page still loads without them.
        if (errorLayout != null) {
            refreshButton = errorLayout.findViewById(R.id.framework_viewfactory_refresh_btn);
            if (refreshButton != null) {
                refreshButton.setOnClickListener(new QrRefreshClickListener(this));
            }
        }

        // 网页加载进度条
        progressContainer = findViewById(R.id.web_progress_bar_fl);
        progressBar = (ProgressBar) findViewById(R.id.web_progress_bar);
        webView = (WebView) findViewById(R.id.theme_list_content);

        setupWebView();
    }

    /**
     * 销毁webview
     */
    public void destroyWebView() {
        // Stops the load, frees memory and destroys the WebView; exceptions are printed rather
        // than thrown, so onDestroy always finishes.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.freeMemory();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载二维码页面
     */
    final void loadQrPage() {
        // Switches back to the content views before each load and hides the error panel when there
        // is one.
        webDesc.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }

        StringBuffer sb = new StringBuffer("http://theme-shop.example/iphonetheme/scantest.aspx");

        // Concatenating with an empty string turns a missing resid extra into the text null
        // instead of throwing.
        UrlUtils.appendParams(sb, "resid", resId + "");
        webView.loadUrl(sb.toString());
    }

    /**
     * 设置 web 参数
     */
    private void setupWebView() {
        loadQrPage();
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);
        settings.setPluginsEnabled(true);

        webView.setWebChromeClient(new QrWebChromeClient(this));
        webView.setWebViewClient(new QrWebViewClient(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }
}
