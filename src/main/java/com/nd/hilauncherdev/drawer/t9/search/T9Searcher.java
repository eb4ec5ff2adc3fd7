/*
 * Holds the launcher's visible apps and runs T9 searches over them away from the caller's thread.
 * The constructor starts a background load. search queues a SearchTask that calls the synchronized
 * filter; filter wraps each app in a new PinyinItem, matches it and sorts the hits, and a
 * ResultTask is posted through the handler so the listener runs on the handler's thread.
 * addPackage and removePackage edit the same list under the same lock, so a running filter and an
 * edit do not interleave.
 */
package com.nd.hilauncherdev.drawer.t9.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class T9Searcher {

    private Context context;

    ResultListener listener;

    /**
     * Created on the constructing thread, so that thread needs a Looper and receives every result
     * callback.
     */
    Handler handler = new Handler();

    private List appList;

    public T9Searcher(Context context) {
        this.context = context;
        ExecutorUtils.executeCached(new LoadTask(this));
    }

    final synchronized void ensureLoaded() {
        // Either this method or search may load first; the lock and the null check stop two loads
        // from running at the same time.
        if (appList == null) {
            appList = AppDataFactory.getInstance().queryVisibleApps(context);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public synchronized void search(final String text) {
        if (appList == null) {
            appList = AppDataFactory.getInstance().queryVisibleApps(context);
        }
        // Blank or whitespace-only input returns without searching; the untrimmed text is what
        // gets matched.
        String key = TextUtils.isEmpty(text) ? null : text.toString().trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ExecutorUtils.executeCached(new SearchTask(this, text));
    }

    /**
     * 在所有可用的app数据中，删除指定packageName的数据
     */
    public synchronized void removePackage(String packageNameToRemove) {
        if (TextUtils.isEmpty(packageNameToRemove) || appList == null) {
            return;
        }
        // Matches are collected first and removed afterwards, so removal does not shift the
        // indexes the loop is reading.
        ArrayList<ShortcutInfo> removeList = new ArrayList<>();
        for (int i = 0; i < appList.size(); i++) {
            ShortcutInfo itemInfo = (ShortcutInfo) appList.get(i);
            if (packageNameToRemove.equals(itemInfo.componentName.getPackageName())) {
                removeList.add(itemInfo);
            }
        }
        for (ShortcutInfo item : removeList) {
            appList.remove(item);
        }
    }

    /**
     * 添加指定包名对应的应用数据，加入到appList
     */
    public synchronized void addPackage(String packageNameToAdd) {
        // Does nothing until the list has been loaded.
        if (TextUtils.isEmpty(packageNameToAdd) || appList == null) {
            return;
        }
        PackageManager mPackageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Every launcher activity is queried and only those of the given package are kept, so one
        // package can add several entries.
        List<ResolveInfo> tempResolveInfoList = mPackageManager.queryIntentActivities(intent,
                0);
        List<ShortcutInfo> itemInfoList = new ArrayList<>();
        if (tempResolveInfoList != null) {
            int length = tempResolveInfoList.size();
            for (int i = 0; i < length; i++) {
                ResolveInfo resolveInfo = tempResolveInfoList.get(i);
                ActivityInfo ai = resolveInfo.activityInfo;
                if (packageNameToAdd.equals(ai.packageName)) {
                    final DrawerItem drawerItem = new DrawerItem();
                    drawerItem.itemType = 0;
                    drawerItem.setExtra(new ComponentName(ai.packageName, ai.name));
                    drawerItem.title = resolveInfo.loadLabel(mPackageManager);
                    itemInfoList.add(drawerItem);
                }
            }
        }
        appList.addAll(itemInfoList);
    }

    /**
     * Returns null when the list is not loaded, otherwise a possibly empty list of ShortcutInfo.
     * PinyinItems are rebuilt on every call, so match state never carries over between queries.
     */
    final synchronized List filter(String t9) {
        if (null != appList) {
            List<PinyinItem> list = new ArrayList<PinyinItem>();
            for (int i = 0; i < appList.size(); i++) {
                ShortcutInfo appInfo = (ShortcutInfo) appList.get(i);
                PinyinItem pinyinItem = new PinyinItem(appInfo);
                MatchType type = T9Matcher.match(t9, pinyinItem);
                if (type != MatchType.TYPE_NO_MATCH) {
                    list.add(pinyinItem);
                }
            }
            return sortResults(list);
        }
        return null;
    }

    private List sortResults(List list) {
        // Sorts the PinyinItems in place with PinyinComparator and returns their apps in that
        // order.
        List result = new ArrayList<ShortcutInfo>();
        if (list != null) {
            Collections.sort(list, new PinyinComparator(this));
            for (int i = 0; i < list.size(); i++) {
                result.add(((PinyinItem) list.get(i)).appInfo);
            }
            return result;
        }
        return result;
    }
}
