/*
 * Runs a quick-search screen with three pages (local, web, app) in a view pager that all read one
 * shared text input. It also offers a popup for choosing a search engine and voice input. onCreate
 * records whether speech recognition exists, then initViews wires listeners, builds the engine
 * popup, adds the pages and sets the button state. The search button sends the text to whichever
 * page is current. The voice button starts a recognizer activity whose results come back through
 * onActivityResult and appear in a full-screen popup list. The back key is first offered to the
 * app or web page before default handling.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.PageChangeListener;
import com.nd.hilauncherdev.kitset.config.LauncherPrefs;
import com.nd.hilauncherdev.kitset.util.DeviceUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.SystemUtil;
import com.nd.hilauncherdev.widget.baidu.AppLinkOpener;
import com.nd.hilauncherdev.widget.baidu.MarqueeItemAdapter;
import com.nd.hilauncherdev.widget.baidu.MarqueeListItem;
import com.wallpaper.locker.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速搜索Activity
 */
public class SearchActivity extends Activity implements View.OnClickListener {

    Button searchButton;
    EditText inputEdit;
    /**
     * Index into the parallel engine arrays, read from LauncherPrefs and passed to
     * AppLinkOpener.applyEngineHint.
     */
    int searchEngine;
    MyPhoneViewPager searchPager;
    SearchLocalExTab localTab;
    SearchAppTab appTab;
    SearchWebTab webTab;
    Context context;
    /**
     * Parallel to engineIconResIds: the same index gives an engine's name and its logo.
     */
    private int[] engineNameResIds = {
            R.string.widget_search_baidu,
            R.string.widget_search_easou,
            R.string.widget_search_taobao,
            R.string.widget_search_google
    };
    private int[] engineIconResIds = {
            R.drawable.baidu_logo,
            R.drawable.easou_logo,
            R.drawable.taobao_logo,
            R.drawable.google_logo
    };
    ImageView logoView;
    PopupWindow enginePopup;
    View searchIconView;
    View selectButton;
    String localQuery;
    String appQuery;
    String webQuery;

    private MyPhoneViewPagerTab searchTabs;
    /**
     * These page indices must match the addView positions in initTabs: local 0, web 1, app 2.
     */
    private final int tabLocal = 0;
    private final int tabWeb = 1;
    private final int tabApp = 2;

    private ImageView voiceButton;
    private ImageView closeButton;

    private LinearLayout voiceLayout;
    private TextView voiceSubtitleView;
    private ListView voiceResultList;
    PopupWindow voiceResultPopup;
    /**
     * Set once in onCreate; updateButtons uses it to decide whether the voice button may be shown.
     */
    private boolean voiceAvailable;
    /**
     * Gates the delayed dropdown in onResume; it starts false in onCreate.
     */
    private boolean pendingResume;

    TextWatcher textWatcher;

    private PageChangeListener pageChangeListener;

    public SearchActivity() {
        // appQuery and localQuery start as the literal text "NULL" instead of null, so
        // string comparisons on them never see a null.
        appQuery = "NULL";
        webQuery = "";
        localQuery = "NULL";
        // Listeners are built before any view exists and only receive the activity, so they rely
        // on fields that initViews fills in later.
        textWatcher = new SearchTextWatcher2(this);
        pageChangeListener = new SearchTabChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceStats) {
        super.onCreate(savedInstanceStats);
        setContentView(R.layout.launcher_navigation_search_view);
        // context must be assigned before initViews, which uses it for strings, inflation and the
        // engine adapter.
        context = this;
        voiceAvailable = SystemUtil.hasSpeechRecognizer(context);
        pendingResume = false;
        initViews();
    }

    private void initViews() {
        searchTabs = (MyPhoneViewPagerTab) findViewById(R.id.searchPagerTab);
        searchPager = (MyPhoneViewPager) findViewById(R.id.searchPager);
        searchButton = (Button) findViewById(R.id.searchBtn);
        searchButton.setVisibility(View.GONE);
        inputEdit = (EditText) findViewById(R.id.txtSearchInput2);
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setHint(context.getString(R.string.navigation_search_web_tab_et_hint));
        inputEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        inputEdit.setOnTouchListener(new SearchTouchListener(this));

        closeButton = (ImageView) findViewById(R.id.btnCloseSearchList);
        voiceButton = (ImageView) findViewById(R.id.btnVoice2);
        searchButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        String[] tabstr = {context.getString(R.string.navigation_search_local_tab),
                context.getString(R.string.navigation_search_web_tab),
                context.getString(R.string.navigation_search_app_tab)};

        searchTabs.setTabs(tabstr);
        // The tab text size is given as 18sp and converted to pixels.
        searchTabs.setTextSize(ScreenUtil.spToPx(context, 18.0F));

        // Order matters: the engine popup applies its hint to inputEdit, which is already bound.
        // initTabs may then fill the input from the keyword extra, and updateButtons runs last so
        // the buttons reflect that text.
        initEnginePopup();
        initTabs();
        updateButtons();
    }

    private void initEnginePopup() {
        searchEngine = LauncherPrefs.getInstance().getWidgetSearchEngine();
        View view = LayoutInflater.from(this).inflate(R.layout.widget_search_engine_select, null);
        view.setFocusableInTouchMode(true);
        ListView list = (ListView) view.findViewById(R.id.search_engine_listview);
        List<MarqueeListItem> dataList = new ArrayList<MarqueeListItem>();
        // Loops over the name array and reads the icon array at the same index, so the icon array
        // must be at least as long.
        for (int i = 0; i < engineNameResIds.length; i++) {
            MarqueeListItem item = new MarqueeListItem();
            item.iconRes = engineIconResIds[i];
            item.textRes = engineNameResIds[i];
            dataList.add(item);
        }
        // The third argument is an opaque black ARGB value.
        list.setAdapter(new MarqueeItemAdapter(context, dataList, 0xFF000000));
        list.setOnItemClickListener(new SearchEngineItemListener(this));

        enginePopup = new PopupWindow(view);
        enginePopup.setAnimationStyle(R.style.ShortCutMenuGrowFromTopLeftToBottomRight);
        enginePopup.setWidth(getResources().getDimensionPixelSize(R.dimen.drawer_menu_width));
        enginePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        enginePopup.setOutsideTouchable(true);
        enginePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.launcher_navigation_top_menu));
        // A focusable popup with outside touches enabled and a background set can be dismissed by
        // touching outside it.
        enginePopup.setFocusable(true);
        enginePopup.setOnDismissListener(new PopupDismissListener(this));

        logoView = (ImageView) findViewById(R.id.searchLogo);
        searchIconView = findViewById(R.id.search_icon);
        selectButton = findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(new SearchLogoClickListener(this));
        AppLinkOpener.applyEngineHint(searchEngine, logoView, inputEdit);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the flag is set and AppContextHolder reports ready. Clearing the flag
        // first means the dropdown is shown once per request.
        if (pendingResume && AppContextHolder.isReady(this)) {
            pendingResume = false;
            // Records that the engine selection has been shown before the dropdown appears.
            LauncherPrefs.getInstance().setHasShownSearchEngineSelect(true);
            // The Handler is created on the main thread during onResume, so ShowDropDownTask runs
            // on it about 100 ms later.
            new Handler().postDelayed(new ShowDropDownTask(this), 100L);
        }
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    private void initTabs() {
        localTab = new SearchLocalExTab(this);
        localTab.setActivity(this);

        appTab = new SearchAppTab(this);
        appTab.setActivity(this);
        // The web page is inflated from a layout, unlike the other two pages, which are
        // constructed directly.
        webTab = (SearchWebTab) View.inflate(context, R.layout.navigation_search_web_view, null);
        webTab.setViewPager(searchPager);
        webTab.init(getInputText());
        webTab.setSearchInput(inputEdit);

        searchPager.addView(localTab, 0);
        searchPager.addView(webTab, 1);
        searchPager.addView(appTab, 2);
        searchPager.setTabBar(searchTabs);
        searchTabs.setViewPager(searchPager);
        // Tab bar and pager both start on index 1, the web page.
        searchTabs.setSelectedIndex(1);
        searchPager.setInitialPage(1);
        searchPager.setOnPageChangeListener(pageChangeListener);

        // A non-empty "keyword" extra is copied into the input and searched on the web page
        // immediately.
        String keyword = getIntent().getStringExtra("keyword");

        if (!StringUtils.isEmpty(keyword)) {
            inputEdit.setText(keyword);
            webTab.startSearch(inputEdit.getText());
        }

        webTab.getHotwordCloudBox().getMoreText().setTextColor(0xFFFFFFFF);
        webTab.getHotwordCloudBox().getMoreText().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_blue_selector));

        // The hotword box stays visible only when DeviceUtil.isSpecialDevice is true.
        if (!DeviceUtil.isSpecialDevice(SearchActivity.this)) {
            webTab.getHotwordCloudBox().setVisibility(View.GONE);
        }

    }

    public void startVoiceInput() {
        // The popup is prepared before launching, so it exists when results return.
        initVoicePopup();
        // Without a network, checkNetwork shows a toast and no recognizer is launched.
        boolean networkAvailable = checkNetwork();
        if (networkAvailable) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(
                    RecognizerIntent.EXTRA_PROMPT,
                    context.getResources().getString(R.string.searchbox_title_voice));

            try {
                // The request code 20130603 must match the case in onActivityResult.
                startActivityForResult(intent, 20130603);
            } catch (ActivityNotFoundException e) {
                // Thrown when no activity handles the recognize-speech intent; the user gets a
                // toast instead.
                Toast.makeText(context, context.getString(R.string.searchbox_speech_reco_not_available), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Empty input hides the close button and shows the voice button only if a recognizer exists.
     * Non-empty input shows close and sets voice to GONE, so it takes no space, unlike INVISIBLE.
     */
    final void updateButtons() {
        String input = inputEdit.getText().toString();
        if (StringUtils.isEmpty(input)) {
            closeButton.setVisibility(View.INVISIBLE);
            if (voiceAvailable) {
                voiceButton.setVisibility(View.VISIBLE);
            } else {
                voiceButton.setVisibility(View.INVISIBLE);
            }
        } else {
            closeButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        }
    }

    private void initVoicePopup() {
        // Builds the voice popup lazily, at most once per activity.
        if (voiceLayout == null) {
            voiceLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.searchbox_voice_recognition_view, null);
            // Horizontal padding is 24 px. Top is the status bar height plus 40 px, and bottom is
            // the button bar height plus 60 px.
            voiceLayout.setPadding(24, context.getResources()
                            .getDimensionPixelSize(R.dimen.status_bar_height) + 40, 24,
                    context.getResources().getDimensionPixelSize(R.dimen.button_bar_height) + 60);
            voiceSubtitleView = (TextView) voiceLayout.findViewById(R.id.txtSubtitle);
            voiceResultList = (ListView) voiceLayout.findViewById(R.id.voiceRecoResultList);
            voiceResultList.setOnItemClickListener(new SuggestionClickListener(this));
            // The popup fills the screen and is focusable (last argument true).
            voiceResultPopup = new PopupWindow(voiceLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            voiceResultPopup.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
            ImageView btnBack = (ImageView) voiceLayout.findViewById(R.id.btnBack);
            btnBack.setOnClickListener(new DismissClickListener(this));
            TextView btnRetry = (TextView) voiceLayout.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new DismissAndSearchListener(this));
        }
    }

    public void showVoiceResults(List<String> voiceResults) {
        if (voiceResultPopup == null) {
            initVoicePopup();
        }
        // The subtitle is formatted with the result count, so three results pass 3 into the string
        // resource.
        String subTitle = context.getString(
                R.string.searchbox_subtitle_result_stat, voiceResults.size());
        voiceSubtitleView.setText(subTitle);
        voiceResultList.setAdapter(new ArrayAdapter(context,
                R.layout.searchbox_voice_recognition_result_item, voiceResults));
        voiceResultPopup.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.CENTER, 0,
                0);
    }


    public boolean checkNetwork() {
        // Besides returning connectivity, this shows a toast when there is no network.
        boolean networkAvailable = DeviceUtil.isNetworkConnected(context);
        String msg;
        if (!networkAvailable) {
            msg = context.getString(R.string.searchbox_network_not_available);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        return networkAvailable;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled recognition leaves the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20130603:
                    if (data != null) {
                        List<String> results = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        showVoiceResults(results);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (searchButton == view) {
            // The click is routed by current page index. Only the web branch also changes focus
            // and the keyboard.
            if (searchPager.getCurrentPage() == tabWeb) {
                webTab.startSearch(inputEdit.getText());
                searchButton.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hide flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                imm.toggleSoftInput(0, 2);
            } else if (searchPager.getCurrentPage() == tabLocal) {
                localTab.search(inputEdit.getText().toString());
            } else if (searchPager.getCurrentPage() == tabApp) {
                appTab.search(inputEdit.getText().toString());
            }
        } else if (closeButton == view) {
            // Clears the shared input for all three pages.
            inputEdit.setText("");
        } else if (voiceButton == view) {
            startVoiceInput();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The app or web page gets the back key first. If it returns false, default handling
            // runs. The local page is never consulted.
            if (searchPager.getCurrentPage() == tabApp && appTab != null) {
                return appTab.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
            } else if (searchPager.getCurrentPage() == tabWeb && webTab != null) {
                return webTab.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
