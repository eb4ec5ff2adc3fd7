/*
 * Drives a search screen inflated from XML: a text input, search, clear and voice buttons, and a
 * pager with a local tab and a web tab. The constructor captures the launcher objects and whether
 * speech input exists, and onFinishInflate looks up the child views and wires their listeners. On
 * the web tab, the search button opens a search URL, records a search request and saves the query
 * to history. On the local tab, it hides the history and starts a SearchTask with a new per-tab id
 * from newSearchId.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;
import com.nd.hilauncherdev.drawer.view.searchbox.OnHotwordSelectListener;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultLoader;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.launcher.ComponentChangeListener;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.navigation.view.NavigationView;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchLayout extends LinearLayout implements View.OnClickListener {

    private NavigationView navigationView;

    OnHotwordSelectListener inputController;

    EditText searchInput;

    private ImageView closeButton;

    private ImageView voiceButton;

    Button searchButton;

    ViewPagerTab tabs;

    ViewPager pager;

    DrawerMainView drawerView;
    // 搜索历史记录管理器
    SearchResultLoader historyManager;

    SearchResultListView resultList;

    private SearchResultAdapter localHistoryAdapter;

    private LinearLayout localPanel;

    private RelativeLayout historyFooter;


    Launcher launcher;

    ComponentChangeListener launcherModel;

    Context context;


    /** 是否支持语音文字输入 */
    private boolean voiceEnabled;

    List pages;

    Handler handler = new Handler();

    /**
     * Counts searches on the local tab; newSearchId increments it and getSearchId reads it.
     */
    private long localSearchCount = 0;

    private long webSearchCount = 0;

    private boolean pendingSearch = false;

    /**
     * Indexes compared with pager.getCurrentItem() to tell which tab is active.
     */
    private final int tabLocal = 0;

    private final int tabWeb = 1;

    String localTag = "";

    String webTag = "";

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContext(context);
    }

    /**
     * Runs from the constructor, so voice support is checked once and voiceEnabled does not change
     * afterward.
     */
    private void setupContext(Context c) {
        context = c;

        launcherModel = (ComponentChangeListener) AppContextHolder.getAppCache();

        voiceEnabled = SystemUtil.hasSpeechRecognizer(c);

        launcher = AppContextHolder.getLauncher();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so the lookups in bindViews cannot run
        // in the constructor.
        bindViews();
    }

    private void bindViews() {
        tabs = (ViewPagerTab) findViewById(R.id.searchPagerTab);
        pager = (ViewPager) findViewById(R.id.searchPager);
        searchButton = (Button) findViewById(R.id.searchBtn);
        searchInput = (EditText) findViewById(R.id.txtSearchInput2);
        // inputWatcher is a field initializer, so it is already set when the inflater calls
        // onFinishInflate after construction.
        searchInput.addTextChangedListener(inputWatcher);
        closeButton = (ImageView) findViewById(R.id.btnCloseSearchList);
        voiceButton = (ImageView) findViewById(R.id.btnVoice2);

        searchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        String[] t = new String[]{context.getString(R.string.navigation_search_local_tab),
                context.getString(R.string.navigation_search_web_tab)};

        tabs.setTitles(t);
        // The tab text size is 18dp converted to pixels for this screen.
        tabs.setTextSize(ScreenUtil.dipToPx(context, 18.0F));
        tabs.setSeparatorDrawable(context.getResources().getDrawable(R.drawable.viewpage_tab_divide_img));
        tabs.setUnfocusedDrawable(context.getResources().getDrawable(R.drawable.viewpage_tab_line_img));
        tabs.setFocusedDrawable(context.getResources().getDrawable(R.drawable.viewpage_tab_hlline_img));

        pager.setPageSelectedListener(new SearchTabListener(this));
    }

    /**
     * Ignores null, empty and whitespace-only queries. Otherwise it opens the search URL, starts a
     * search request task with arguments 2 and 3, and saves the raw query to history.
     */
    public void submitSearch(CharSequence query) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.toString().trim())) return;
        openSearchUrl(query, -1);
        SearchRequests.startSearchTask(mContext, query.toString(),
                2, 3);
        SearchHistoryHelper.saveHistory(context, query.toString());

    }

    /*
     * 打开search url
     */
    private void openSearchUrl(CharSequence query, int zero) {
        String squery = query.toString();
        String url = AppLinkOpener.buildSearchUrlDefault(squery, zero);
        SystemUtil.openUrl(context, url);
    }

    /**
     * An empty input hides the clear button but keeps its space (INVISIBLE), and shows the voice
     * button only when speech input exists. Non-empty input shows the clear button and removes the
     * voice button from the layout (GONE).
     */
    final void updateClearButton() {
        if (StringUtils.isEmpty((CharSequence) searchInput.getText().toString())) {
            closeButton.setVisibility(View.INVISIBLE);
            if (voiceEnabled) {
                voiceButton.setVisibility(View.VISIBLE);
            } else {
                voiceButton.setVisibility(View.INVISIBLE);
            }
        } else {
            closeButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        }
    }

    /**
     * Showing history always swaps visibility, but reloads the "zero_scr_local" history and
     * updates the footer only while the pager is on the local tab.
     */
    void showLocalHistory(boolean show) {
        if (show) {
            localPanel.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);

            if (pager.getCurrentItem() != tabLocal) return;

            ArrayList list = historyManager.loadSearchHistory("zero_scr_local");

            TextView btnClearAll = (TextView) historyFooter.findViewById(R.id.btnClearAll);

            ImageView icon = (ImageView) historyFooter.findViewById(R.id.icon);
            if (list == null || list.size() == 0) {
                icon.setVisibility(View.GONE);
                btnClearAll.setText(context.getString(R.string.navigation_search_no_search_history));
            } else {
                icon.setVisibility(View.VISIBLE);
                btnClearAll.setText(context.getString(R.string.navigation_search_clear_search_history));
            }

            localHistoryAdapter.setItems(list);
        } else {
            localPanel.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new SearchLayoutItemClickListener(this);

    TextWatcher inputWatcher = new SearchTextWatcher(this);

    /**
     * Index 0 increments and returns the local counter, so the first local search gets 1. Index 2
     * increments and returns the web counter. Any other index returns -100 and changes nothing.
     */
    long newSearchId(int tab) {
        if (tab == tabLocal) {
            localSearchCount++;
            return localSearchCount;
        } else if (tab == 2) {
            webSearchCount++;
            return webSearchCount;
        }
        return -100;
    }

    /**
     * Returns the current count without incrementing it, and throws for any index other than 0 or
     * 2.
     */
    final long getSearchId(int tab) {
        if (tab == tabLocal) {
            return localSearchCount;
        } else if (tab == 2) {
            return webSearchCount;
        } else {
            throw new RuntimeException("Error search target value.");
        }
    }

    /**
     * A static weak reference separate from the one in SearchAppTab, so each class decodes and
     * caches its own logo.
     */
    private static WeakReference cachedLogoRef;

    /*
     * 获取logo
     */
    final Bitmap getLogoBitmap() {
        if (cachedLogoRef == null || cachedLogoRef.get() == null) {
            Bitmap logo;
            if (AppContextHolder.isBaiduSearch())
                logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.baidu_logo);
            else
                logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.google_logo);
            cachedLogoRef = new WeakReference(logo);
        }

        return (Bitmap) cachedLogoRef.get();
    }

    @Override
    public void onClick(View v) {
        // The search button submits on the web tab. On the local tab it runs a local search only
        // when the input is non-empty. On any other tab it does nothing.
        if (searchButton == v) {
            if (pager.getCurrentItem() == tabWeb) {
                submitSearch(searchInput.getText());
                return;
            } else if (pager.getCurrentItem() != tabLocal) {
                return;
            }

            String query = searchInput.getText().toString();
            if (StringUtils.isEmpty((CharSequence) query)) return;
            showLocalHistory(false);
            // newSearchId runs here, so every local search gets a higher id than the one before.
            new SearchTask(this, query, tabLocal, newSearchId(tabLocal)).execute(new String[0]);
        } else if (closeButton == v) {
            // setText fires the registered inputWatcher, the same as typing would.
            searchInput.setText("");
        } else if (voiceButton == v) {
            // Voice input goes to the launcher's NavigationView, fetched again on each click.
            navigationView = launcher.getNavigationView();
            navigationView.startVoiceSearch();
        }
    }


}
