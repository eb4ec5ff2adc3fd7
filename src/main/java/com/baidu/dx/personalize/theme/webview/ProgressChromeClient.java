/*
 * Mirrors page-load progress into the activity's progress bar, which the activity looks up before
 * it installs this client.
 */
package com.baidu.dx.personalize.theme.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

    private final  ThemeShopV6NetPlanWebActivity activity;

    ProgressChromeClient(ThemeShopV6NetPlanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Progress runs from 0 to 100. At 100 both the bar and its container are hidden, and any
        // lower value, as when a new page starts, shows them again.
        if(newProgress>=100){
        	activity.progressBar.setVisibility(View.GONE);
        	activity.progressContainer.setVisibility(View.GONE);
        }else{
        	activity.progressContainer.setVisibility(View.VISIBLE);
        	activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
