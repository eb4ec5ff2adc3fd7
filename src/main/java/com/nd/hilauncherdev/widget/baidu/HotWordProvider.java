/*
 * Lazily created singleton broadcast receiver that watches connectivity changes and triggers a
 * hot-word load. On a broadcast with the network available, it posts loadTask to a background
 * handler thread, but only while HotWordProvider2.hotList is null or empty. The loader thread, its
 * handler, a UI handler and two task runnables are created once, in the private constructor.
 * processHotwords picks at most one suggestion from a list and starts a HotWordTask for it on the
 * cached executor.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.baidu.dx.personalize.theme.shop.shop3.ThemeShopV3LauncherExAPI;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.HotWordProvider2;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchSuggestion;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.base.LauncherApp;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

import java.util.Iterator;
import java.util.List;

public class HotWordProvider extends HiBroadcastReceiver {
    private static HotWordProvider instance;
    private PriorityHandlerThread loaderThread;
    /**
     * 缓存目录
     */
    public static final String cacheDir = LauncherApp.getBaseDir()+"/caches/91space/";
    /**
     * 3 天（毫秒）
     */
    private final int expireInterval = 3 * 24 * 3600 * 1000;

    /**
     * Registers the receiver only on the first call, using that call's context; contexts passed on
     * later calls are ignored.
     */
    public static HotWordProvider getInstance(Context context){
        if(instance == null){
            instance = new HotWordProvider();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(instance, intentFilter);
        }
        return instance;
    }

    private HotWordProvider(){
        initLoader();
    }

    /**
     * Stops at the first item whose status is "2", or "1" with auto-login on, whose id is
     * non-empty and not already stored under "compaign_config_" plus that id in shopdataprefs;
     * only that item starts a HotWordTask. Example: statuses 0, then 1 while logged out, then 2
     * with a new id, and the third starts the task. Any exception prints its trace and ends the
     * scan.
     */
    void processHotwords(List items) {
        if (items == null) {
            return;
        }

        Context ctx = LauncherApp.getContext();
        SharedPreferences prefs = ctx.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        try {
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                SearchSuggestion item = (SearchSuggestion) iter.next();
                String id = item.getId();
                String desired_status = item.getStatus();

                if (!desired_status.equals("2") &&
                        !desired_status.equals("1")) {
                    continue;
                }

                if (desired_status.equals("1") &&
                        !ThemeShopV3LauncherExAPI.isAutoLogin(ctx)) {
                    continue;
                }

                if (id == null || id.equals("")) {
                    continue;
                }

                String compaignSign = prefs.getString("compaign_config_" + id, "");

                if (compaignSign.equals(id)) {
                    continue;
                }

                String name = item.getUrl();
                String url = item.getUrl();
                String filename = url.substring(url.lastIndexOf("/") + 1, url.length());
                ExecutorUtils.executeCached(new HotWordTask(this));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    Handler loaderHandler;
    Handler uiHandler;
    Runnable loadTask;
    Runnable refreshTask;

    private void initLoader() {
        loaderThread = new PriorityHandlerThread("hotwords-loader");
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
        uiHandler = new HotWordHandler(this);
        loadTask = new HotWordFetchTask(this);
        refreshTask = new HotWordUpdateTask(this);
    }

    /**
     * Loads only with the network up and an empty or null list, so a list that is already filled
     * is never reloaded from here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceUtil.isNetworkAvailable(context)){
            if (HotWordProvider2.hotList == null || HotWordProvider2.hotList.size() == 0 ) {
                loaderHandler.post(loadTask);
            }
        }
    }
}
