/*
 * Serves the web tab's toolbar buttons. Each instance is bound to one action string when it is
 * built, and onClick dispatches on that string, doing nothing for any other value.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.wallpaper.locker.app.R;

class WebNavButtonListener implements View.OnClickListener {
   String action = null;
   final SearchWebTab tab;

   public WebNavButtonListener(SearchWebTab tab, String action) {
      this.tab = tab;
      this.action = action;
   }

   @Override
   public void onClick(View view) {
      if("buttonCenter".equals(this.action)) {
         // With loading set, the center button shows the stop image, reloads the current URL
         // unless it is empty or a javascript: URL, and clears the flag. Without it, the button
         // shows the refresh image, stops loading and sets the flag.
         if(this.tab.loading) {
            this.tab.centerButton.setImageResource(R.drawable.webview_stop_button);
            String url = this.tab.webView.getCurrentUrl();
            if(!StringUtils.isEmpty((CharSequence)url) && !url.startsWith("javascript:")) {
               this.tab.webView.loadUrl(this.tab.webView.getCurrentUrl());
            }

            this.tab.loading = false;
         } else {
            this.tab.centerButton.setImageResource(R.drawable.webview_refresh_button);
            this.tab.webView.stopLoading();
            this.tab.loading = true;
         }
      } else if("buttonLeft".equals(this.action)) {
         this.tab.handleBack();
      } else if("buttonRight".equals(this.action)) {
         // Forward is tried only when the history allows it. Otherwise a toast says there is no
         // page.
         if(this.tab.webView.canGoForward()) {
            this.tab.webView.goForward();
         } else {
            Toast.makeText(this.tab.getContext(), this.tab.context.getString(R.string.webview_no_page_tips), Toast.LENGTH_SHORT).show();
         }
      } else if("buttonBack".equals(this.action)) {
         // Back clears the input, toggles the web view and returns to the hotword cloud with both
         // lists hidden.
         this.tab.searchInput.setText("");
         this.tab.toggleWebView();
         this.tab.historyList.setVisibility(View.GONE);
         this.tab.relationList.setVisibility(View.GONE);
         this.tab.hotwordCloudBox.setVisibility(View.VISIBLE);
      } else if("buttonBrowser".equals(this.action)) {
         // Opens the current page outside the tab.
         SystemUtil.openUrl(this.tab.context, this.tab.webView.getCurrentUrl());
      }

   }
}
