/*
 * Local search shown on a tab with a plain result list. An empty query shows saved history, and a
 * non-empty one runs LocalSearchTask2 to fill the results. init builds the loader, the views and
 * two LocalSearchResultAdapter instances once. search, driven by text changes, calls init before
 * switching panels. Local items are grouped into top-level entries and non-empty folders before
 * the loader gets them. getLogoBitmap keeps one decoded engine logo in a static weak cache shared
 * by all instances.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSlidingItem;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchLocalTab extends FrameLayout implements SearchTextWatcher3 {
    Activity activity;
    ComponentChangeListener launcher;
    com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader searchHelper;
    private LinearLayout historyLayout;
    SearchResultListView resultList;
    LocalSearchResultAdapter localAdapter;
    private LocalSearchResultAdapter historyAdapter;
    private RelativeLayout footerView;
    /**
     * Set at the end of init so later calls skip rebuilding.
     */
    private boolean initialized;
    private AdapterView.OnItemClickListener itemClickListener;


    /**
     * Toggles history versus results, and for history reloads saved entries from searchHelper each
     * time. Requires init to have run.
     */
    private void showHistory(boolean visible) {
        if (visible) {
            historyLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);

            ArrayList history = searchHelper
                    .loadSearchHistory("zero_scr_local");

            TextView tv = (TextView) footerView
                    .findViewById(R.id.btnClearAll);
            ImageView ivIcon = (ImageView) footerView
                    .findViewById(R.id.icon);

            // Footer text reports either no history (null or empty list, icon hidden) or a
            // clear-all action (icon shown).
            if (history == null || history.size() == 0) {
                ivIcon.setVisibility(View.GONE);
                tv.setText(mContext
                        .getString(R.string.navigation_search_no_search_history));
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                tv.setText(mContext
                        .getString(R.string.navigation_search_clear_search_history));
            }

            historyAdapter.setItems(history);
        } else {
            historyLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One-time setup; the query only chooses the first panel, and later calls ignore it.
     */
    public void init(String query) {
        if (!initialized) {
            Log.d("SearchActivity", "SearchLocalTabl.init.. ");

            // The loader gets the grouped local items built here, once.
            searchHelper = new com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader(mContext, buildSearchGroups());

            setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));

            launcher = (ComponentChangeListener) AppContextHolder.getAppCache();

            // 加载搜索历史列表控件
            historyLayout = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.navigation_search_local_history_view,
                            null);
            footerView = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.navigation_search_list_lastview, null);
            resultList = (SearchResultListView) LayoutInflater.from(mContext)
                    .inflate(R.layout.navigation_search_local_list, null);
            localAdapter = new LocalSearchResultAdapter(this, mContext);
            resultList.setAdapter(localAdapter);
            resultList.setItemClickListener(itemClickListener);

            ListView historyList = (ListView) historyLayout.findViewById(R.id.historyListView);
            // Footer added before the adapter, as ListView requires on older Android releases.
            historyList.addFooterView(footerView);
            // A second adapter instance of the same class backs the history list; showHistory
            // feeds it through setItems.
            historyAdapter = new LocalSearchResultAdapter(this, mContext);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(itemClickListener);

            addView(resultList);
            addView(historyLayout);

            // A null or empty query starts on the history panel.
            showHistory(StringUtils.isEmpty((CharSequence) query));

            initialized = true;
        }
    }

    /**
     * Called for every text change. It builds views on first use, then shows history for empty
     * input or starts a search task.
     */
    public void search(String query) {
        init(query);

        if (TextUtils.isEmpty(query)) {
            showHistory(true);
        } else {
            showHistory(false);
            // Each non-empty query gets a new task with a fresh stamp under this class's key.
            new LocalSearchTask2(this, query, 0, SearchReporter.nextStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab0")).execute();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trims input and maps empty to null; input of only spaces trims to empty and so shows
        // history.
        String query = TextUtils.isEmpty(s) ? null : s.toString().trim();
        search(query);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes key events.
        return false;
    }

    /**
     * Returns a single-page list: one sliding page containing every grouped local item.
     */
    private List buildSearchGroups() {
        SlidingPage localApps = new FlaggedDraggerSlidingItem(0,
                0, 4, 4, new ArrayList());

        localApps.getItems().addAll(groupLocalItems(AppDataFactory.getInstance().queryAppsFiltered(mContext, true, false)));

        List datas = new ArrayList();
        datas.add(localApps);

        return datas;
    }

    // Collects top-level items and folders; folders that end up empty are dropped
    private List groupLocalItems(List items) {
        List searchItems = new ArrayList();

        HashMap<Long, FolderInfo> folderInfoMap = new HashMap<Long, FolderInfo>();

        // Folders in container 0 are registered by id as they appear. Later items whose container
        // matches an id are added to that folder's contents, and items whose folder has not been
        // seen yet are dropped. Items with itemType 1 are skipped. Example: [app in container 9,
        // folder id 9] yields only the empty folder 9, which the next loop removes.
        for (Object obj : items) {
            ShortcutInfo info = (ShortcutInfo) obj;

            if (info.itemType == 1) {
                continue;
            }

            if (info.container == 0) {
                if (info.isFolder()) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.id = info.id;
                    folderInfo.title = info.title;
                    folderInfo.container = info.container;
                    folderInfo.screen = info.screen;
                    FolderPasswordManager passwordManager = FolderPasswordManager.getInstance();
                    // Marks the folder encrypted when the password manager reports a password for
                    // its id.
                    if (passwordManager.hasPassword(info.id, 2)) {
                        folderInfo.encrypted = true;
                    }
                    searchItems.add(folderInfo);
                    folderInfoMap.put(info.id, folderInfo);
                } else {
                    searchItems.add(info);
                }
            } else {
                FolderInfo folderInfo = folderInfoMap.get(info.container);
                if (folderInfo != null) {
                    folderInfo.contents.add(info);
                }
            }
        }

        // Drops folders left with no children from the result.
        for (Long key : folderInfoMap.keySet()) {
            FolderInfo value = folderInfoMap.get(key);
            if (value != null && value.contents.size() == 0) {
                searchItems.remove(value);
            }
        }

        return searchItems;
    }

    /**
     * Static, so one cached logo is shared by every tab. The weak reference lets the bitmap be
     * collected when unused, after which it is decoded again.
     */
    private static WeakReference logoRef;

    /**
     * Decodes the engine logo on first use or after collection, picking the drawable by region.
     * Once cached, the same bitmap is returned even if the region check would now pick the other
     * one.
     */
    final Bitmap getLogoBitmap() {
        Bitmap btm;
        if (logoRef == null || logoRef.get() == null) {
            if (AppContextHolder.isChinaRegion()) {
                btm = (BitmapFactory.decodeResource(mContext.getResources(), R.drawable.baidu_logo));
            } else {
                btm = (BitmapFactory.decodeResource(mContext.getResources(), R.drawable.google_logo));
            }
            logoRef = new WeakReference(btm);
        }
        return (Bitmap) logoRef.get();
    }

    /**
     * Views are created later by init, not here.
     */
    protected SearchLocalTab(Context context) {
        super(context);
    }
}
