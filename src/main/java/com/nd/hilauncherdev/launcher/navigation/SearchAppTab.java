/*
 * Shows either the saved search history or the results for the current query, and switches between
 * the two lists by whether the query is empty. The first call to search, or to initWithQuery,
 * builds both lists and a SearchResultLoader fed with the installed apps grouped into folders.
 * After that, each text change goes to search, which shows the history or starts a SearchTask2 for
 * the trimmed query. Attaching the view registers a download broadcast receiver and creates a
 * DownloadManager2, and detaching undoes both. showAppDetail reads download state through that
 * manager.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.nd.hilauncherdev.drawer.view.searchbox.model.DownloadObservable;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingController;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSlidingItem;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManager2;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchAppTab extends FrameLayout implements SearchTextWatcher3 {

    /**
     * Guards initWithQuery so the views and loader are built only once; every later call returns
     * at once.
     */
    private boolean initialized = false;

    /**
     * Built from buildPages, so it holds the grouped app list; it also serves the history list
     * stored under the "searchbox" key.
     */
    SearchResultLoader historyManager;

    /**
     * Fed by setHistoryVisible with the stored history items, while resultAdapter backs the query
     * results.
     */
    SearchResultAdapter2 historyAdapter;

    SearchResultAdapter2 resultAdapter;

    SearchResultListView resultList;

    Activity activity;

    ComponentChangeListener launcherModel;


    private LinearLayout historyView;


    RelativeLayout footerView;

    /*
    * 设置监听器
    */
    private AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener(this);

    public SearchAppTab(Context context) {
        super(context);
    }

    /**
     * The query is used only to choose which list shows first, and only on the first call.
     * historyManager, historyView and footerView must exist before setHistoryVisible runs, because
     * it dereferences them and loads history through the loader.
     */
    public void initWithQuery(String query) {
        if (initialized) return;
        Log.d("SearchActivity", "SearchAppTab.init.. ");
        // buildPages queries and groups the app list on the calling thread, before any view is
        // inflated.
        historyManager = new SearchResultLoader(mContext, buildPages());
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        launcherModel = (ComponentChangeListener) AppContextHolder.getAppCache();

        historyView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.navigation_search_local_history_view, null);

        footerView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.navigation_search_list_lastview, null);

        //历史
        ListView historyList = (ListView) historyView.findViewById(R.id.historyListView);
        //资源List
        resultList = (SearchResultListView) LayoutInflater.from(mContext).inflate(R.layout.navigation_search_local_list, null);
        resultList.setTitleColor(Color.parseColor("#303031"));
        //资源Adapter
        resultAdapter = new SearchResultAdapter2(this, mContext);
        resultList.setAdapter(resultAdapter);
        resultList.setItemClickListener(itemClickListener);
        //历史Adapter
        historyAdapter = new SearchResultAdapter2(this, mContext);
        // The footer is added before setAdapter, as older ListView versions require footers to be
        // added before an adapter is set.
        historyList.addFooterView(footerView);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(itemClickListener);
        // Both lists stay as children of this frame, and setHistoryVisible switches their
        // visibility instead of removing one.
        addView(resultList);
        addView(historyView);
        setHistoryVisible(StringUtils.isEmpty((CharSequence) query));

        initialized = true;
    }

    /**
     * initWithQuery is a no-op after the first call. A non-empty query hides history and starts a
     * new SearchTask2 with a stamp from SearchReporter keyed by this class name. Null or empty
     * shows history again, which reloads it from storage.
     */
    public void search(String query) {
        initWithQuery(query);

        if (!TextUtils.isEmpty(query)) {
            setHistoryVisible(false);
            new SearchTask2(this, query, SearchReporter.nextStamp("com.nd.hilauncherdev.launcher.navigation.SearchAppTab")).execute();
        } else {
            setHistoryVisible(true);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input such as "  " is not empty, trims to "", and then search treats it
        // as empty, so history is shown and no task starts.
        search(TextUtils.isEmpty(s) ? null : s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 按键，用于处理返回
     *
     * @param keyCode  按键码
     * @param keyEvent 事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consumes only the back key, and only while the detail popup is showing, by notifying the
        // detail view's listener; anything else returns false so default key handling proceeds.
        boolean handleEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailPopup != null && detailPopup.isShowing()) {
                detailView.notifyListener();
                handleEvent = true;
            }
        }
        return handleEvent;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Showing history reloads it from historyManager every time. The footer then hides its icon
     * and shows the "no history" text when the list is null or empty, or shows the icon and the
     * "clear history" text otherwise. Hiding history just swaps visibility.
     */
    private void setHistoryVisible(boolean isHistoryVisible) {
        if (isHistoryVisible) {
            historyView.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            TextView btnClearAll = (TextView) footerView.findViewById(R.id.btnClearAll);

            ArrayList historyItems = null;
            if (historyManager != null) {
                historyItems = historyManager.loadSearchHistory("searchbox");
            }
            ImageView icon = (ImageView) footerView.findViewById(R.id.icon);
            if (historyItems == null || historyItems.size() == 0) {
                icon.setVisibility(View.GONE);
                btnClearAll.setText(mContext.getString(R.string.navigation_search_no_search_history));
            } else {
                icon.setVisibility(View.VISIBLE);
                btnClearAll.setText(mContext.getString(R.string.navigation_search_clear_search_history));
            }

            if (null != historyAdapter) {
                historyAdapter.setResults(historyItems);
            }
        } else {
            historyView.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts every grouped app item into one FlaggedDraggerSlidingItem and returns a list holding
     * just that page, which SearchResultLoader takes as its source.
     */
    private List buildPages() {
        SlidingPage page = new FlaggedDraggerSlidingItem(0, 0, 4,
                4, new ArrayList<SlidingController>());
        List itemList = AppDataFactory.getInstance().queryAppsFiltered(mContext, true, false);
        itemList = groupAppItems(itemList);
        page.getItems().addAll(itemList);

        List pageList = new ArrayList();
        pageList.add(page);
        return pageList;
    }

    /**
     * Skips items with itemType 1. Items with container 0 are top level: folders become new
     * FolderInfo objects cached by id, and other items are added as they are. Any other item joins
     * the cached folder whose id equals its container. For [folder id 5, app in 5, app in 9] the
     * result is one folder holding the first app; the app in container 9 is dropped.
     */
    private List groupAppItems(List src) {
        List apps = new ArrayList();
        Map<Long, FolderInfo> folderCache = new HashMap<Long, FolderInfo>();
        for (Object temp : src) {
            ShortcutInfo appInfo = (ShortcutInfo) temp;
            if (appInfo.itemType == 1) {
                continue;
            }

            if (appInfo.container == 0L) {
                if (appInfo.isFolder()) {
                    FolderInfo folder = new FolderInfo();
                    folder.id = appInfo.id;
                    folder.title = appInfo.title;
                    folder.container = appInfo.container;
                    folder.position = appInfo.position;
                    // The folder is marked locked when FolderPasswordManager reports a password
                    // for this id with type argument 2.
                    if (FolderPasswordManager.getInstance().hasPassword(appInfo.id, 2))
                        folder.locked = true;

                    apps.add(folder);
                    folderCache.put(appInfo.id, folder);
                } else {
                    apps.add(appInfo);
                }
                continue;
            }

            // Only folders met earlier in src are in the cache, so a child listed before its
            // folder is dropped.
            FolderInfo folder = folderCache.get(appInfo.container);
            if (folder == null) continue;
            folder.contents.add(appInfo);
        }

        // Folders that ended up with no children are taken back out of the result list.
        Set<Long> keys = folderCache.keySet();
        for (Long key : keys) {
            FolderInfo info = folderCache.get(key);
            if (info == null) continue;
            if (info.contents.size() == 0)
                apps.remove(info);
        }

        return apps;
    }

    /**
     * Static, so every instance shares one decoded logo; the weak reference lets the bitmap be
     * collected once nothing else holds it.
     */
    private static WeakReference cachedLogoRef;

    /*
     * 获取logo
     */
    final Bitmap getLogoBitmap() {
        // Decodes again when no logo has been cached yet or the cached one was collected.
        if (cachedLogoRef == null || cachedLogoRef.get() == null) {
            Bitmap locallogo;
            // The Baidu or Google logo is chosen at decode time, and the choice holds until the
            // cached bitmap is collected.
            if (AppContextHolder.isBaiduSearch())
                locallogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.baidu_logo);
            else
                locallogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.google_logo);
            cachedLogoRef = new WeakReference(locallogo);
        }
        return (Bitmap) cachedLogoRef.get();
    }

    /*
     * 查看详情
     */
    PopupWindow detailPopup;

    private HotwordDetailInfoView detailView;

    /**
     * Builds the popup on first use. It takes the DownloadObservable stored under "appMarketItem"
     * and, if downloadConnection knows a download for that app name, copies its state onto the
     * task before showing it. Any exception from showing the popup is printed rather than thrown.
     */
    void showAppDetail(SearchItem searchItem) {
        if (detailView == null)
            initDetailPopup();

        DownloadObservable obt = (DownloadObservable) searchItem.getExtra((Object) "appMarketItem");
        BaseDownloadInfo downloadInfo = downloadConnection.getDownloadInfo(obt.getAppName());
        if (downloadInfo != null) {
            obt.getTask().setState(downloadInfo.getState());
        }
        detailView.showHotword(obt.getTask());

        try {
            detailPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads the detail view with half the status bar height on top and the button bar height at the
     * bottom, then wraps it in a full-size popup that is not focusable. The background drawable is
     * set because a PopupWindow needs one for outside touches to dismiss it.
     */
    private void initDetailPopup() {
        detailView = (HotwordDetailInfoView) LayoutInflater.from(mContext).inflate(R.layout.searchbox_hotword_detail_info_view, null);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.searchbox_popup_padding);
        detailView.setPadding(padding, mContext.getResources().getDimensionPixelSize(R.dimen.half_status_bar_height)
                , padding, mContext.getResources().getDimensionPixelSize(R.dimen.button_bar_height));
        detailPopup = new PopupWindow(detailView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
        detailPopup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        detailPopup.setTouchable(true);
        detailPopup.setOutsideTouchable(true);
        detailView.setActionListener(new SearchBoxDismissCallback(this));
    }

    /*
     * 下载管理服务
     */
    DownloadManager2 downloadConnection;

    /**
     * Creates the manager only when none exists; if construction throws, the field stays null and
     * the next attach tries again.
     */
    final void bindDownloadService() {
        if (downloadConnection == null) {
            try {
                // The client binds to DownloadServerService itself when it is made.
                downloadConnection = new DownloadManager2(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is cleared after unbinding, so a later attach binds again.
     */
    private void unbindDownloadService() {
        // Any exception from release is printed, and the field is still cleared.
        if (downloadConnection != null) {
            try {
                downloadConnection.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadConnection = null;
        }
    }

    /*
     * 下载广播
     */
    private DownloadReceiver downloadReceiver;

    /**
     * Creates the receiver once and reuses it, but registers it on every attach with a filter for
     * the download-state action.
     */
    private void registerDownloadReceiver() {
        try {
            if (downloadReceiver == null)
                downloadReceiver = new DownloadReceiver(this);
            IntentFilter intentFilter = new IntentFilter("com.daldato.dxhome_APK_DOWNLOAD_STATE");
            mContext.registerReceiver(downloadReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android throws when unregistering a receiver that is not registered, so that case is caught
     * and printed.
     */
    private void unregisterDownloadReceiver() {
        try {
            if (downloadReceiver != null)
                mContext.unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    protected void onAttachedToWindow() {
        // Registration and binding here pair with the unregistering and unbinding in
        // onDetachedFromWindow, so they last only while the view is in a window.
        super.onAttachedToWindow();

        registerDownloadReceiver();
        bindDownloadService();
    }

    /*
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterDownloadReceiver();
        unbindDownloadService();
    }

}
