/*
 * Web search inside a tab. Empty input shows saved history, typed text shows suggestions, and a
 * submitted query loads results in an embedded web view with its own toolbar. init wires the
 * lists, the hotword cloud, the web view, its buttons and a detail popup once. setViewPager must
 * come before init, which toggles the web container and with it the pager's paging; setSearchInput
 * must come before startSearch or handleBack. Paging is off while web results show, and the back
 * key walks web history before returning to the hotword cloud.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.main.NDWebView;
import com.base.main.NDWebViewClient;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.drawer.view.searchbox.NavigationHotwordCloudBox;
import com.nd.hilauncherdev.drawer.view.searchbox.OnHotwordClickListener;
import com.nd.hilauncherdev.drawer.view.searchbox.hotsearch.SearchRequests;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.ColorUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRequest;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.wallpaper.locker.app.R;

public class SearchWebTab extends LinearLayout implements SearchTextWatcher3 {

    /**
     * Set from outside by setSearchInput; startSearch writes the query into it and handleBack
     * clears it.
     */
    EditText searchInput;

    SuggestAdapter suggestionAdapter;
    HistoryAdapter historyAdapter;

    ListView historyList;
    ListView relationList;
    RelativeLayout relationHeader;
    RelativeLayout historyFooter;

    private ViewStub hotwordStub;
    /**
     * Built in initDetailPopup, shown by showDetail, and checked by onKeyDown so that back closes
     * it first.
     */
    PopupWindow detailPopup;

    NavigationHotwordCloudBox hotwordCloudBox;
    private HotwordDetailInfoView detailInfoView;

    /**
     * Created in init and added inside webContainer; null before init.
     */
    public NDWebView webView = null;
    FrameLayout webContainer = null;

    Context context = null;

    ImageView centerButton = null;
    private ImageView rightButton = null;
    private ImageView leftButton = null;
    private ImageView backButton = null;
    private ImageView browserButton = null;
    ProgressBar progressBar = null;

    Handler handler = null;

    int lastMode = 0;
    int lastState = 0;

    boolean ignoreBack = false;

    WebNavButtonListener centerClick = null;
    WebNavButtonListener rightClick = null;
    WebNavButtonListener leftClick = null;
    WebNavButtonListener backClick = null;
    WebNavButtonListener browserClick = null;

    private MyPhoneViewPager viewPager = null;

    /**
     * Set true when startSearch begins a load, alongside switching the center button to its stop
     * image.
     */
    boolean loading = false;

    /**
     * Set partway through init, before the web view is built.
     */
    private boolean initialized = false;

    private OnHotwordClickListener hotwordListener = new WebResultClickListener(this);

    public SearchWebTab(Context context) {
        super(context);

        this.context = context;
    }

    public SearchWebTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public NavigationHotwordCloudBox getHotwordCloudBox() {
        return hotwordCloudBox;
    }

    /**
     * Reloads history and sets the adapter again, then updates the footer. No entries hides the
     * icon and shows the no-history text; otherwise the clear-all text shows.
     */
    final void refreshHistory() {
        historyAdapter.reload();
        historyList.setAdapter(historyAdapter);

        TextView tv = (TextView) historyFooter
                .findViewById(R.id.btnClearAll);
        ImageView ivIcon = (ImageView) historyFooter
                .findViewById(R.id.icon);

        if (historyAdapter.getCount() == 0) {
            ivIcon.setVisibility(View.GONE);
            tv.setText(context
                    .getString(R.string.navigation_search_no_search_history));
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            tv.setText(context
                    .getString(R.string.navigation_search_clear_search_history));
        }
    }

    /**
     * Chooses panel visibility from the current keyword, and the hotword cloud is hidden in both
     * cases. Empty shows refreshed history and hides web results. Non-empty hides history and
     * shows suggestions only while web results are not already showing, so editing text over a
     * result page leaves the page in place.
     */
    public void onQueryChanged(String keyword) {
        if (hotwordCloudBox.getVisibility() == View.VISIBLE) {
            hotwordCloudBox.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty((CharSequence) keyword)) {
            historyList.setVisibility(View.VISIBLE);
            relationList.setVisibility(View.GONE);

            refreshHistory();

            webContainer.setVisibility(View.GONE);
        } else {
            historyList.setVisibility(View.GONE);
            if (webContainer.getVisibility() != View.VISIBLE) {
                relationList.setVisibility(View.VISIBLE);
                relationList.setAdapter(suggestionAdapter);
            }
        }
    }

    /**
     * Null, empty or whitespace-only queries do nothing.
     */
    public void startSearch(CharSequence query) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.toString().trim())) {
            return;
        }

        centerButton.setImageResource(R.drawable.webview_stop_button);
        loading = true;

        // Loads the query into the embedded web view with the engine chosen in launcher prefs.
        AppLinkOpener.searchWithEngineDefault(
                context,
                query,
                LauncherPrefs.getInstance().getWidgetSearchEngine(),
                webView);
        // Writes the query back into the input and puts the cursor after its last character.
        searchInput.setText(query);
        searchInput.setSelection(query.length());
        // Reports the query with 2 and 3, then saves it to web history.
        SearchRequests.startSearchTask(mContext, query.toString(), 2, 3);
        SearchHistoryHelper.saveHistory(context, query.toString());

        // Hides every other panel so only the web container shows; setWebViewVisible also turns
        // off pager paging.
        historyList.setVisibility(View.GONE);
        relationList.setVisibility(View.GONE);
        hotwordCloudBox.setVisibility(View.GONE);
        setWebViewVisible(View.VISIBLE);

        StatisticsAgent.onEvent(context, 14070701, "");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trims and maps empty to null before passing on.
        String query = TextUtils.isEmpty(s) ? null : s.toString().trim();
        onSearchTextChanged(query);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * One-time setup; the query argument is not used. History, suggestion and stub views are
     * looked up as children of this layout, so its content must already be inflated.
     */
    public void init(String query) {
        if (!initialized) {
            suggestionAdapter = new SuggestAdapter(this, context);
            historyAdapter = new HistoryAdapter(this, context);

            this.historyList = (ListView) findViewById(R.id.listView);
            this.relationList = (ListView) findViewById(R.id.relationlistView);
            hotwordStub = (ViewStub) findViewById(R.id.hotword_clound_box);

            historyFooter = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.navigation_search_list_lastview,
                            null);
            // Footer added before any adapter is set; refreshHistory sets the adapter later.
            historyList.addFooterView(historyFooter);

            historyList.setOnItemClickListener(new WebSearchItemListener(this));
            relationList.setOnItemClickListener(new WebSuggestionClickListener(this));

            relationHeader = (RelativeLayout) LayoutInflater.from(context).inflate(
                    R.layout.navigation_search_relation_list_headview,
                    null);

            // The stub must be inflated before the cloud box can be found by id.
            hotwordStub.inflate();

            hotwordCloudBox = (NavigationHotwordCloudBox) findViewById(R.id.hotword_cloud_box);
            hotwordCloudBox.setCloudData(hotwordListener);

            hotwordCloudBox.getCloudView().setColors(new int[]{ColorUtils.parseColor(""), ColorUtils.parseColor("")});

            // Hotwords are loaded through a provider bound to this tab, and clicks on them go
            // through hotwordListener.
            hotwordCloudBox.loadHotwords(new WebSuggestionProvider(this));

            initialized = true;

            //初始化webView控件
            webContainer = (FrameLayout) (((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(
                            R.layout.launcher_navigation_searchwebtab_webview, null));

            LinearLayout webViewLayout = (LinearLayout) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_webviewlayout);

            centerButton = (ImageView) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_center);
            rightButton = (ImageView) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_right);
            leftButton = (ImageView) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_left);
            backButton = (ImageView) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_back);
            browserButton = (ImageView) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_browser);

            progressBar = (ProgressBar) webContainer
                    .findViewById(R.id.launcher_navigation_searchwebtab_progressbar);
            progressBar.setProgress(0);

            centerClick = new WebNavButtonListener(this, "buttonCenter");
            leftClick = new WebNavButtonListener(this, "buttonLeft");
            rightClick = new WebNavButtonListener(this, "buttonRight");
            backClick = new WebNavButtonListener(this, "buttonBack");
            browserClick = new WebNavButtonListener(this, "buttonBrowser");

            centerButton.setOnClickListener(centerClick);
            leftButton.setOnClickListener(leftClick);
            rightButton.setOnClickListener(rightClick);
            backButton.setOnClickListener(backClick);
            browserButton.setOnClickListener(browserClick);

            // JavaScript and DOM storage are both enabled on the embedded view.
            webView = new NDWebView(context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new NDWebViewClient(new WebRefreshResetListener(this)));
            webView.setWebChromeClient(new WebProgressClient(this));
            webView.setWebCallback(new WebCallback(this));
            // The toolbar controller receives all five buttons so it can update them as navigation
            // changes.
            webView.navigationListener = new WebToolbarController(this, centerButton, rightButton, leftButton, backButton, browserButton);
            webView.setDownloadListener(new WebDownloadListener(this));

            webViewLayout.addView(webView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            addView(webContainer, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            // Flips webContainer from its inflated visibility and sets pager paging to match; this
            // needs setViewPager to have been called first.
            toggleWebView();

            handler = new ProgressHandler(this);

            // Builds the detail popup up front; showDetail rebuilds it only if detailInfoView is
            // still null.
            initDetailPopup();
        }
    }

    /**
     * Returns true only when web results are showing. In that case it goes back one web page if
     * possible. Otherwise it clears the input, hides the web container and shows the hotword cloud
     * with both lists hidden.
     */
    public boolean handleBack() {
        boolean handled = false;
        if (webContainer.getVisibility() == View.VISIBLE) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                searchInput.setText("");
                toggleWebView();
                historyList.setVisibility(View.GONE);
                relationList.setVisibility(View.GONE);
                hotwordCloudBox.setVisibility(View.VISIBLE);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Filters suggestions only for non-empty text, then always updates panel visibility.
     */
    public void onSearchTextChanged(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            suggestionAdapter.getFilter().filter(keyword);
        }
        onQueryChanged(keyword);
    }

    /**
     * Only back is handled. An open detail popup is closed through its listener; otherwise, unless
     * the hotword cloud is visible, handleBack decides. With the cloud showing, back is left
     * unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailPopup != null && detailPopup.isShowing()) {
                detailInfoView.notifyListener();
                handled = true;
            } else if (hotwordCloudBox.getVisibility() != View.VISIBLE) {
                handled = handleBack();
            }
        }

        return handled;
    }

    /**
     * Fills the popup with the item and centers it over this tab.
     */
    void showDetail(DownloadRequest item) {
        if (detailInfoView == null) {
            initDetailPopup();
        }

        detailInfoView.showHotword(item);
        detailPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    /**
     * Pads the detail view at top and bottom by the status bar and button bar sizes, then wraps it
     * in a full-size, non-focusable popup. A background drawable is set so that the outside-touch
     * setting takes effect. The view's action listener is a DismissCallback bound to this tab.
     */
    private void initDetailPopup() {
        detailInfoView = (HotwordDetailInfoView) LayoutInflater.from(mContext).inflate(R.layout.searchbox_hotword_detail_info_view, null);
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.searchbox_popup_padding);
        detailInfoView.setPadding(padding, mContext.getResources().getDimensionPixelSize(R.dimen.half_status_bar_height), padding, mContext.getResources().getDimensionPixelSize(R.dimen.button_bar_height));
        detailPopup = new PopupWindow(detailInfoView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
        detailPopup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
        detailPopup.setTouchable(true);
        detailPopup.setOutsideTouchable(true);
        detailInfoView.setActionListener(new DismissCallback(this));
    }


    public void setSearchInput(EditText searchInput) {
        this.searchInput = searchInput;
    }

    /**
     * Flips the web container between shown and hidden; paging is off whenever it shows.
     */
    public void toggleWebView() {
        if (webContainer.getVisibility() == View.GONE) {
            webContainer.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(false);
        } else {
            webContainer.setVisibility(View.GONE);
            viewPager.setPagingEnabled(true);
        }
    }

    /**
     * Any value other than GONE, including INVISIBLE, shows the container; focusability is set
     * true either way.
     */
    public void setWebViewVisible(int visibility) {
        if (visibility == View.GONE) {
            webContainer.setVisibility(View.GONE);
            viewPager.setPagingEnabled(true);
            webContainer.setFocusable(true);
        } else {
            webContainer.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(false);
            webContainer.setFocusable(true);
        }
    }

    /**
     * Must be called before init, which toggles paging on this pager.
     */
    public void setViewPager(MyPhoneViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
