package com.nd.hilauncherdev.launcher.navigation;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.nd.hilauncherdev.kitset.util.SystemUtil;

/**
 * A download link in the web tab is handed to the system (browser or download app).
 */
class WebDownloadListener implements DownloadListener {

    final SearchWebTab tab;

    WebDownloadListener(SearchWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on. User agent, content disposition, MIME type and length are not
        // used.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SystemUtil.startActivitySafely(tab.context, intent);
    }
}
