/*
 * Lazily created singleton holding recommendList, the built-in RecommendItem entries. Callers
 * query it by package name: isRecommended for membership, getIcon for the item's bundled icon, and
 * installIfRecommended to start the download flow. That flow runs showDownloadDialog on the
 * caller's thread; its confirm button goes through DownloadConfirmListener to startDownload, which
 * queues RecommendDownloadTask on a cached executor, while the cancel button just dismisses.
 * Matching is by exact, case-sensitive package name.
 */
package com.nd.hilauncherdev.recommend;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hilauncherdev.framework.DialogViewFactory;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.BitmapUtils2;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.wallpaper.locker.app.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RecommendManager {
    private static RecommendManager instance = null;

    /**
     * Package-private so RecommendDownloadTask can read it; every item needs a non-null
     * packageName because lookups call equals on it.
     */
    List recommendList = new LinkedList();

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static RecommendManager getInstance() {
        if (instance == null) {
            instance = new RecommendManager();
        }
        return instance;
    }

    /**
     * A null or empty package name returns false without scanning.
     */
    public boolean isRecommended(String packageName) {
        if (!StringUtils.isEmpty((CharSequence) packageName)) {
            Iterator it = recommendList.iterator();
            while (it.hasNext()) {
                if (((RecommendItem) it.next()).packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * It never installs directly: it only opens the download dialog when the package is listed,
     * and does nothing for a null context, empty package or unlisted package.
     */
    public void installIfRecommended(Context context, String packageName) {
        if (!StringUtils.isEmpty((CharSequence) packageName) && context != null) {
            Iterator it = recommendList.iterator();
            while (it.hasNext()) {
                if (((RecommendItem) it.next()).packageName.equals(packageName)) {
                    showDownloadDialog(context, packageName);
                    return;
                }
            }
        }
    }

    /**
     * Returns the first matching item's bundled icon; a null component or no match falls back to
     * the default icon from resources.
     */
    public Bitmap getIcon(ComponentName componentName, Resources resources) {
        if (componentName != null) {
            Iterator it = recommendList.iterator();
            while (it.hasNext()) {
                RecommendItem item = (RecommendItem) it.next();
                if (item.packageName.equals(componentName.getPackageName())) {
                    return BitmapFactory.decodeResource(resources, item.iconResId);
                }
            }
        }
        return BitmapUtils2.getDefaultIcon(resources);
    }

    private void showDownloadDialog(Context context, String packageName) {
        if (!StringUtils.isEmpty((CharSequence) packageName)) {
            RecommendItem matchedRecommendItem = null;
            Iterator it = recommendList.iterator();
            while (it.hasNext()) {
                RecommendItem item = (RecommendItem) it.next();
                if (item.packageName.equals(packageName)) {
                    matchedRecommendItem = item;
                }
            }
            if (matchedRecommendItem != null) {
                // The title is the download button text followed directly by the app name, with no
                // separator.
                StringBuffer stringBuffer = new StringBuffer(context.getString(R.string.common_button_download)).append(context.getString(matchedRecommendItem.nameResId));
                StatisticsAgent.onEventWithLabel(context, 14079901, "");
                // Both listeners receive this manager; the confirm one also carries the context
                // and package so startDownload can build the task later.
                DialogViewFactory.createTwoButtonDialog(context, stringBuffer, context.getString(matchedRecommendItem.messageResId), new DownloadConfirmListener(this, context, packageName), new CancelDownloadListener(this)).show();
            }
        }
    }

    /**
     * Package-private and called by DownloadConfirmListener; it returns at once because the lookup
     * and download queueing run on the executor, and an empty package name queues nothing.
     */
    final void startDownload(Context context, String packageName) {
        if (!StringUtils.isEmpty((CharSequence) packageName)) {
            ExecutorUtils.executeCached(new RecommendDownloadTask(this, packageName, context));
        }
    }
}
