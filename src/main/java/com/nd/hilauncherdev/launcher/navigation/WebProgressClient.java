/*
 * Drives the tab's loading progress from WebView callbacks. While a page loads, it keeps a target,
 * lastState, 20 points ahead of the real progress and capped at 100, and starts one ProgressThread
 * to animate toward it. At 100 it hides the bar and zeroes the counters, and clearing ignoreBack
 * ends that thread's loop.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.wallpaper.locker.app.R;

class WebProgressClient extends WebChromeClient {
    final SearchWebTab tab;

    WebProgressClient(SearchWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if(newProgress != 100){
            // ignoreBack also serves as the running flag, so only one thread starts per load.
            if(!tab.ignoreBack){
                ProgressThread progressThread = new ProgressThread(tab);
                progressThread.start();
                tab.ignoreBack=true;
            }
            tab.lastState=newProgress;
            // For example, progress 50 gives a target of 70, while 85 gives 100 because 105 is not
            // below 100.
            if(tab.lastState+20<100)
            	tab.lastState+=20;
            else {
                tab.lastState=100;
            }

            tab.progressBar.setVisibility(View.VISIBLE);
            tab.centerButton.setImageResource(R.drawable.webview_stop_button);
            tab.loading = false;
         } else {
            tab.progressBar.setVisibility(View.GONE);
            tab.lastMode=0;
            tab.lastState=0;
            tab.ignoreBack=false;
         }
    }
}
