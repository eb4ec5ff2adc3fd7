/*
 * Routes each download broadcast to the search result whose DownloadObservable task URL equals the
 * "download_url" extra. It reads the result list from the tab's resultAdapter and writes the
 * "state" extra through setProgress. In state 0 it also copies the "progress" extra, then calls
 * notifyObservers on that item. Broadcasts without a URL, with an empty result list or with no
 * matching item are dropped, and any exception is logged.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;

import java.util.Iterator;
import java.util.List;

/**
 * 下载信息更新
 */
class DownloadReceiver extends BroadcastReceiver {
    final SearchAppTab tab;
    DownloadReceiver(SearchAppTab tab) {
        this.tab = tab;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final String downloadUrl = intent.getStringExtra("download_url");
            if (downloadUrl == null) {
                return;
            }
            final List results = tab.resultAdapter.getResults();
            if (results == null || results.size() == 0) {
                return;
            }
            DownloadObservable task = null;
            // The URL is matched against each item's download link; if several items match, the
            // last one wins.
            for (Iterator i = results.iterator(); i.hasNext();) {
                SearchItem item = (SearchItem) i.next();
                // Results without an "appMarketItem" extra are skipped; every entry in the list is
                // cast to SearchItem.
                final DownloadObservable appMarketItem = (DownloadObservable) item
                        .getExtra("appMarketItem");
                if (appMarketItem == null) {
                    continue;
                }
                if (downloadUrl.equals(appMarketItem.getTask().getUrl())) {
                    task = appMarketItem;
                }
            }
            if (task == null) {
                Log.i("SearchAppTab", "@@@@@ return by not found ResultItem @@@@@");
                return;
            }
            // A broadcast without a "state" extra is treated as state 6.
            final int downloadStatus = intent.getIntExtra("state", 6);
            task.setProgress(downloadStatus);
            if (downloadStatus == 0) {
                // In state 0 the "progress" extra is stored through setTotalSize, which the button
                // and row read back through getStatus as the percentage.
                task.setTotalSize(intent.getIntExtra("progress", 0));
            }
            //同时通知观察者
            task.notifyObservers();
        } catch (Exception e) {
            // Any failure, including a failed cast, is logged and not rethrown.
            Log.w("com.nd.hilauncherdev", "DownloadReceiver.onReceive exception:" + e.toString());
        }
    }
}
