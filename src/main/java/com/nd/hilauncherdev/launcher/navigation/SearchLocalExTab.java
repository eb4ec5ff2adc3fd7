/*
 * Local search shown on a tab. An empty query shows saved search history, and a non-empty one
 * shows grouped results in an expandable list that a background search task fills. initWithQuery
 * builds everything once: the result loader over the user's grouped local items, both adapters,
 * and the history list with its footer. search runs on every text change and routes through
 * initWithQuery first. The loader searchHelper is shared by both adapters and by onResultAction,
 * which acts on a tapped result, saves history for some result kinds and reports the query.
 * setActivity must be called before the first search, because the adapters receive the activity
 * when they are built.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.item.DrawerItem;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultExpandableListView;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchReporter;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.folder.popup.FolderPasswordManager;
import com.nd.hilauncherdev.framework.view.commonsliding.page.SlidingPage;
import com.nd.hilauncherdev.framework.view.draggersliding.page.FlaggedDraggerSlidingItem;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.info.FolderInfo;
import com.nd.hilauncherdev.launcher.info.ShortcutInfo;
import com.nd.hilauncherdev.myphone.contact.util.ContactActions;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchLocalExTab extends FrameLayout implements SearchTextWatcher3 {

    /**
     * Handed to both adapters at construction, so a value set after initialization does not reach
     * them.
     */
    private Activity activity;
    private ComponentChangeListener launcher;

    /**
     * Created once in initWithQuery over the grouped local items; it loads and saves history under
     * the key "zero_scr_local" and records searches.
     */
    com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader searchHelper;

    private LinearLayout historyLayout;
    SearchResultExpandableListView resultList;

    GroupedSearchAdapter localAdapter;
    LocalSearchAdapter historyAdapter;

    RelativeLayout footerView;

    /**
     * Guards initWithQuery so views and adapters are built only on the first call.
     */
    private boolean initialized = false;

    public SearchLocalExTab(Context context) {
        super(context);
    }

    /**
     * Switches between the history list and the result list and relies on initWithQuery having
     * created the views and searchHelper. When showing history it reloads it from the loader every
     * time, so an entry saved by onResultAction appears on the next empty query.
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

            // The footer doubles as a status line. With no history (null or empty) its icon is
            // hidden and it says there is none; otherwise the icon shows and it offers to clear
            // all.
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
     * Runs its body only once; later calls do nothing, whatever the query.
     */
    public void initWithQuery(String query) {
        if (!initialized) {
            // The loader receives the groups built here, once, from the current filtered item
            // list.
            searchHelper = new com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader(mContext, buildSearchGroups());

            setLayoutParams(new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT
            ));

            // The app cache is cast to the listener interface and passed to both adapters.
            launcher = (ComponentChangeListener) AppContextHolder.getAppCache();

            // 加载搜索历史列表控件
            historyLayout = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.navigation_search_local_history_view,
                            null);

            footerView = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.navigation_search_list_lastview, null);

            resultList = (SearchResultExpandableListView) LayoutInflater.from(mContext)
                    .inflate(R.layout.navigation_search_local_list_ex, null);


            localAdapter = new GroupedSearchAdapter(mContext, searchHelper, launcher, activity);
            resultList.setAdapter(localAdapter);
            resultList.setChildClickListener(new ChildClickListener(this));
            resultList.setGroupClickListener(new GroupClickListener(this));

            ListView historyList = (ListView) historyLayout.findViewById(R.id.historyListView);
            // The footer is added before setAdapter, since ListView on older Android releases
            // rejects addFooterView after an adapter is set.
            historyList.addFooterView(footerView);

            historyAdapter = new LocalSearchAdapter(mContext, searchHelper, launcher, activity);
            historyList.setAdapter(historyAdapter);
            historyList.setOnItemClickListener(new ItemClickListener(this));

            // Both lists are children of this frame; showHistory keeps exactly one of them
            // visible.
            addView(resultList);
            addView(historyLayout);

            // Picks the initial panel from the first query: null or empty shows history.
            showHistory(StringUtils.isEmpty((CharSequence) query));

            initialized = true;
        }
    }

    /**
     * Entry point for each query change; the first call also builds the views.
     */
    public void search(String query) {
        initWithQuery(query);

        // Repeats the panel choice made during initialization. On the first call this is
        // redundant, but later calls depend on it.
        if (TextUtils.isEmpty(query)) {
            showHistory(true);
        } else {
            showHistory(false);
            // Each non-empty query starts a new LocalSearchTask tagged with a fresh stamp from
            // SearchReporter.
            new LocalSearchTask(this, query, 0, SearchReporter.nextStamp("com.nd.hilauncherdev.launcher.navigation.SearchLocalTab")).execute(new String[0]);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null stands for empty input. Text is trimmed, so input of only spaces becomes "", which
        // TextUtils.isEmpty treats as empty and so shows history.
        String query = TextUtils.isEmpty(s) ? null : s.toString().trim();
        search(query);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Never consumes a key event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Wraps all grouped local items in one sliding page and returns a list holding just that page,
     * which is the shape the loader is given.
     */
    private List buildSearchGroups() {
        SlidingPage localApps = new FlaggedDraggerSlidingItem(0,
                        0, 4, 4, new ArrayList());

        // queryAppsFiltered is called with true and false, and its result is reduced by
        // groupLocalItems before being added.
        localApps.getItems().addAll(groupLocalItems(AppDataFactory.getInstance().queryAppsFiltered(mContext, true, false)));

        List datas = new ArrayList();
        datas.add(localApps);

        return datas;
    }

    // Collects top-level items and folders; folders that end up empty are dropped
    private List groupLocalItems(List items) {
        List searchItems = new ArrayList();

        HashMap<Long, FolderInfo> folderInfoMap = new HashMap<Long, FolderInfo>();

        // Single pass. Items in container 0 stay at top level, and folders among them get a fresh
        // FolderInfo registered by id. Any other item is appended to the folder whose id equals
        // its container, but only if that folder came earlier in the list; otherwise it is
        // dropped. Example: [folder id 5 in container 0, app in container 5, app in container 0]
        // yields [folder 5 holding one app, the second app].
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
                    // The encrypted flag is set when the password manager reports a password for
                    // this folder id.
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

        // Removes folders that received no children. For example, a folder id 7 with no later item
        // in container 7 is taken out of the results.
        for (Long key : folderInfoMap.keySet()) {
            FolderInfo value = folderInfoMap.get(key);
            if (value != null && value.contents.size() == 0) {
                searchItems.remove(value);
            }
        }

        return searchItems;
    }

    /**
     * Acts on a tapped result according to its sortOrder, then always reports the result text
     * through SearchRequests.startSearchTask with 1 and 1. The return value is always false.
     */
    final boolean onResultAction(View view, SearchItem item) {
        // The text is read before the switch, so the report after it uses the item's text on every
        // branch.
        final String sqlWhere = item.getText();

        switch (item.sortOrder) {
            // Sort orders 1, 2, 3, 10 and 12 each launch the item's intent and store the item in
            // local history.
            case 1:
            case 2:
                SystemUtil.startActivitySafely(mContext, item.getIntent());
                searchHelper.saveSearchHistory(item, "zero_scr_local");
                break;
            case 3:
            case 10:
                SystemUtil.startActivitySafely(mContext, item.getIntent());
                searchHelper.saveSearchHistory(item, "zero_scr_local");
                break;
            // Order 4 launches nothing; it only records the text, with 0 in the China region and 3
            // elsewhere.
            case 4:
                if (AppContextHolder.isChinaRegion()) {
                    searchHelper.recordSearch(item.getText(), 0);
                } else {
                    searchHelper.recordSearch(item.getText(), 3);
                }
                break;
            case 12:
                SystemUtil.startActivitySafely(mContext, item.getIntent());
                searchHelper.saveSearchHistory(item, "zero_scr_local");
                break;
            // Orders 13 to 15 pass the summary, cast to String, to dial, text or add a contact;
            // none of these is saved to history.
            case 13:
                ContactActions.dial(mContext, (String) item.summary);
                break;
            case 14:
                ContactActions.sendSms(mContext, (String) item.summary);
                break;
            case 15:
                ContactActions.addContact(mContext, (String) item.summary);
                break;
            // Order 16 launches without saving history.
            case 16:
                SystemUtil.startActivitySafely(mContext, item.getIntent());
                break;
            // Order 18 rebuilds a launch intent from the web app id carried as an extra; a missing
            // id or a null intent launches nothing.
            case 18:
                String webAppId = item.getIntent().getStringExtra("extra_webapp_id");
                if (!StringUtils.isEmpty((CharSequence) webAppId)) {
                    Intent intent = DrawerItem.createWebAppIntent(webAppId);
                    if (intent != null) {
                        SystemUtil.startActivitySafely(mContext, intent);
                    }
                }
                break;
            // Unlisted orders reach only the report after the switch.
            default:
                break;
        }

        SearchRequests.startSearchTask(mContext, sqlWhere, 1, 1);

        return false;
    }
}
