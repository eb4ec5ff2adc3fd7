package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the QR page's links in the WebView and swaps in the network-error layout when the page
 * fails to load.
 */
class QrWebViewClient extends WebViewClient {
    private final ThemeShopV2ThemeTwoCodeActivity activity;

    QrWebViewClient(ThemeShopV2ThemeTwoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps every link inside this WebView instead of
        // opening an outside browser.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.webView.setVisibility(View.GONE);
        activity.webDesc.setVisibility(View.GONE);
        // The error layout may be absent. The page and its description are hidden either way.
        if (activity.errorLayout != null) {
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
