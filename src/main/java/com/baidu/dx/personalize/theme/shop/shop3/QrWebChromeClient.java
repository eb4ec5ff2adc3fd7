package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the QR page's load progress and hides the bar once it reaches 100.
 */
class QrWebChromeClient extends WebChromeClient {
    private final ThemeShopV2ThemeTwoCodeActivity activity;

    QrWebChromeClient(ThemeShopV2ThemeTwoCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // The bar and its container follow the same rule, so a reload that restarts below 100
        // shows them again.
        int visibility = newProgress >= 100 ? View.GONE : View.VISIBLE;
        activity.progressBar.setVisibility(visibility);
        activity.progressContainer.setVisibility(visibility);
    }
}
