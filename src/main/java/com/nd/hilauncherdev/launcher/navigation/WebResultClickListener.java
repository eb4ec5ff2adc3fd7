/*
 * Handles a tap on a hotword in the web tab, acting on the displayName tag that
 * WebSuggestionProvider puts on each DownloadInfo. Nothing happens without a network. Otherwise
 * the tap is recorded, and the item opens a download detail, launches a component, or loads a page
 * or search in the tab's web view.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.OnHotwordClickListener;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadInfo;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

class WebResultClickListener implements OnHotwordClickListener {
   final SearchWebTab tab;

   WebResultClickListener(SearchWebTab tab) {
      this.tab = tab;
   }

   @Override
   public void onHotwordClick(View view, DownloadInfo info) {
      if(HotWordProvider2.checkNetworkAvailable(this.tab.context)) {
         StatisticsAgent.recordEvent(this.tab.getContext(), 14070701, "");
         // Tag "5" carries the download link in savePath, the detail address in description and
         // the identifier in packageName. Tag "7" carries a component in description.
         if("5" == info.displayName) {
            DownloadRequest request = new DownloadRequest();
            request.setUrl(info.savePath);
            request.setDescription(info.description);
            request.setPackageName(info.packageName);
            this.tab.showDetail(request);
         } else if("7" == info.displayName) {
            AppLinkOpener.launchComponent(this.tab.getContext(), info.description);
         } else {
            CharSequence text = ((TextView)view).getText();
            // The engine preference is reduced to 0 or 1. Any value other than 1, such as 2,
            // becomes 0.
            int searchEngine = LauncherPrefs.getInstance().getWidgetSearchEngine();
            if(searchEngine != 1) {
               searchEngine = 0;
            }

            // The center button shows the stop image and loading is set before the page starts.
            this.tab.centerButton.setImageResource(R.drawable.webview_stop_button);
            this.tab.loading = true;
            // Tag "6" opens the URL in description. Other tags search the tapped view's text, so
            // the view must be a TextView. In both cases the input shows the same text with the
            // cursor at its end.
            if("6" == info.displayName) {
               AppLinkOpener.openUrl(this.tab.context, info.description, searchEngine, this.tab.webView);
               this.tab.searchInput.setText(info.description);
               this.tab.searchInput.setSelection(info.description.length());
            } else {
               AppLinkOpener.searchWithEngine(this.tab.context, text, searchEngine, true, this.tab.webView);
               this.tab.searchInput.setText(text);
               this.tab.searchInput.setSelection(text.length());
            }

            // The cloud and both lists are hidden so the web view takes their place.
            this.tab.hotwordCloudBox.setVisibility(View.GONE);
            this.tab.relationList.setVisibility(View.GONE);
            this.tab.historyList.setVisibility(View.GONE);
            this.tab.setWebViewVisible(0);
         }
      }
   }
}
