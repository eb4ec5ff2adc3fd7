/*
 * Shows a two-page menu, with settings on the first page and bookmarks on the second, inside a
 * ViewPager. Boolean Intent extras decide which settings items are enabled and how they are
 * labeled. Tapping an enabled item finishes the activity with RESULT_OK and the item's view id in
 * "_id", while onItemClick returns a bookmark's "url". Bookmarks load through a cached executor
 * task. Closing with the menu key or back plays a slide-down animation and posts
 * MenuAnimationRunnable just before it ends.
 */
package com.nd.hilauncherdev.webapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.webapp.data.WebAppItem;
import com.wallpaper.locker.app.R;

/**
 * 点击菜单按钮后出现的界面
 */
public class WebAppMenuActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private FrameLayout rootLayout;
    private ViewPager viewPager;
    private View contentView;

    public LayoutInflater inflater;
    /**
     * Set to this in onCreate; addSettingsView casts it back to read the flags.
     */
    Context context;

    /**
     * Read from the "appid" extra.
     */
    String appId;
    private boolean hideMenu;
    /**
     * goBackEnabled, lockEnabled and installed each decide whether a settings item is active and
     * clickable; hideMenu picks the label of the fullscreen item.
     */
    private boolean goBackEnabled;
    private boolean lockEnabled;
    private boolean autoRotate;
    private boolean installed;

    ListView bookmarkList;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(context);

        appId = getIntent().getStringExtra("appid");
        // Every flag defaults to false when its extra is missing, so back and bookmark start
        // disabled and rotate starts enabled.
        hideMenu = getIntent().getBooleanExtra("hide_menu", false);
        goBackEnabled = getIntent().getBooleanExtra("goback", false);
        lockEnabled = getIntent().getBooleanExtra("lock", false);
        autoRotate = getIntent().getBooleanExtra("auto", false);
        installed = getIntent().getBooleanExtra("installed", false);
        boolean fullscreen = getIntent().getBooleanExtra("fullscreen", false);
        if (fullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.webapp_menu);
        LinearLayout testView = (LinearLayout) findViewById(R.id.testView);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Because a non-null root is given, inflate attaches the layout to testView and returns
        // testView itself.
        contentView = inflater.inflate(R.layout.webapp_test, testView);
        viewPager = (ViewPager) contentView.findViewById(R.id.menu_viewpager);
        // Settings is added before bookmarks, matching the order of the two tab titles below.
        addSettingsView();
        addBookmarksView();
        ViewPagerTab tab = (ViewPagerTab) contentView.findViewById(R.id.menu_pagertab);
        tab.setTitles(new String[]
                {
                        getResources().getText(R.string.menu_tab_fir_text).toString(),
                        getResources().getText(R.string.menu_tab_sec_text).toString()});
        tab.setViewPager(viewPager);
        tab.setFocusedColor(getResources().getColor(R.color.cblackTransparent));
        viewPager.setTab(tab);
        getWindow().getDecorView().setOnTouchListener(new MenuTouchListener(this));
        // rootLayout has to be set before onResume posts to it and before playMenuAnimation
        // animates it.
        rootLayout = (FrameLayout) findViewById(R.id.frameLayoutRoot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting waits until rootLayout is attached and laid out before MenuResumeRunnable runs.
        rootLayout.post(new MenuResumeRunnable(this));
    }

    public String getAppId() {
        return appId;
    }

    public boolean isHideMenu() {
        return hideMenu;
    }

    public boolean isGoBackEnabled() {
        return goBackEnabled;
    }


    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key-down so that only key-up closes the menu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private long lastMenuKeyTime = -1;
    private long lastBackTime = -1;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Debounced to one close per 1000 ms; the method returns true, so the menu key never
            // reaches the default handling.
            if (lastMenuKeyTime == -1 || System.currentTimeMillis() - lastMenuKeyTime > 1000) {
                lastMenuKeyTime = System.currentTimeMillis();
                playMenuAnimation(false);
            }
            b = true;
        } else {
            b = super.onKeyUp(keyCode, event);
        }
        return b;
    }

    void playMenuAnimation(boolean open) {
        if (!open) {
            // On close, MenuAnimationRunnable is posted for 290 ms, which is 10 ms before the 300
            // ms animation ends.
            rootLayout.postDelayed(new MenuAnimationRunnable(this), 290);
        }
        TranslateAnimation positionAnim;
        AlphaAnimation transparentAnim;
        AnimationSet set = new AnimationSet(false);
        if (open) {
            transparentAnim = new AlphaAnimation(0.8f, 1.0f);
            // The open slide starts 300 px above the bottom edge; on a 1920 px screen it starts
            // 1620 px down and decelerates to 0, while alpha goes from 0.8 to 1.
            positionAnim = new TranslateAnimation(
                    0.0f,
                    0.0f,
                    ScreenUtil.getScreenHeight(getApplicationContext()) - 300,
                    0.0f
            );
            set.setInterpolator(new DecelerateInterpolator(4f));
        } else {
            transparentAnim = new AlphaAnimation(1.0f, 0.8f);
            // The close slide moves from 0 down by the full screen height and accelerates, while
            // alpha goes from 1 to 0.8.
            positionAnim = new TranslateAnimation(
                    0.0f,
                    0.0f,
                    0.0f,
                    ScreenUtil.getScreenHeight(getApplicationContext())
            );
            set.setInterpolator(new AccelerateInterpolator(4f));
        }
        set.addAnimation(transparentAnim);
        set.addAnimation(positionAnim);
        set.setDuration(300);
        set.setRepeatCount(1);
        rootLayout.startAnimation(set);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back plays the close animation instead of finishing at once; it
        // uses the same 1000 ms debounce as the menu key.
        if (lastBackTime == -1 || System.currentTimeMillis() - lastBackTime > 1000) {
            lastBackTime = System.currentTimeMillis();
            playMenuAnimation(false);
        }
    }

    // 添加第一个页面--”设置“
    private void addSettingsView() {
        View settingsView = LayoutInflater.from(this).inflate(R.layout.webapp_menu_settings, null, false);

        TextView fullscreen = (TextView) settingsView.findViewById(R.id.webapp_setting_fullscreen);
        WebAppMenuActivity menuActivity = (WebAppMenuActivity) context;
        // When the menu is hidden, the item offers to show it, and the other way round.
        if (menuActivity.isHideMenu()) {
            fullscreen.setText(R.string.web_app_setting_show_menu);
        } else {
            fullscreen.setText(R.string.web_app_setting_hide_menu);
        }

        TextView goback = (TextView) settingsView.findViewById(R.id.webapp_setting_back);
        if (menuActivity.isGoBackEnabled()) {
            goback.setTextColor(Color.WHITE);
        } else {
            // Disabled items get grey text (143,143,143), a transparent background and a disabled
            // icon; onClick also ignores them.
            goback.setTextColor(Color.argb(255, 143, 143, 143));
            goback.setBackgroundColor(Color.TRANSPARENT);
            goback.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.webapp_setting_back_disabled), null, null);
        }

        TextView getcollect = (TextView) settingsView.findViewById(R.id.webapp_setting_bookmark);
        if (menuActivity.isInstalled()) {
            getcollect.setTextColor(Color.WHITE);
        } else {
            getcollect.setTextColor(Color.argb(255, 143, 143, 143));
            getcollect.setBackgroundColor(Color.TRANSPARENT);
            getcollect.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.webapp_setting_bookmark_disabled), null, null);
        }

        TextView rotate = (TextView) settingsView.findViewById(R.id.webapp_setting_rotate);
        // Rotate is active only when not locked, and its label offers the opposite of the current
        // auto-rotate state.
        if (!menuActivity.isLockEnabled()) {
            rotate.setTextColor(Color.WHITE);
            if (menuActivity.isAutoRotate()) {
                rotate.setText(R.string.web_app_setting_rotate_lock);
            } else {
                rotate.setText(R.string.web_app_setting_rotate_auto);
            }
        } else {
            rotate.setTextColor(Color.argb(255, 143, 143, 143));
            rotate.setBackgroundColor(Color.TRANSPARENT);
            rotate.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.webapp_setting_rotate_disabled), null, null);
        }
        // All eight items share onClick, which sends their view ids back to the caller.
        settingsView.findViewById(R.id.webapp_setting_bookmark).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_fullscreen).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_rotate).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_share).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_back).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_fresh).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_homepage).setOnClickListener(this);
        settingsView.findViewById(R.id.webapp_setting_exit).setOnClickListener(this);

        viewPager.addView(settingsView);
    }

    // 添加第二个页面--”书签“
    private void addBookmarksView() {
        appId = getAppId();

        View historyView = LayoutInflater.from(this).inflate(R.layout.webapp_menu_bookmarks, null, false);

        bookmarkList = (ListView) historyView.findViewById(android.R.id.list);
        // The empty view shows while the list has no items, including before the background load
        // fills it.
        bookmarkList.setEmptyView(historyView.findViewById(R.id.list_empty));

        // Registers the list so a long press can open a context menu.
        registerForContextMenu(bookmarkList);
        loadBookmarks();

        viewPager.addView(historyView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.webapp_setting_back) {
            // Clicks on disabled back, rotate or bookmark items are dropped; all other ids pass
            // straight to finishWithResult.
            if (isGoBackEnabled() == false) {
                return;
            }
        } else if (id == R.id.webapp_setting_rotate) {
            if (isLockEnabled()) {
                return;
            }
        } else if (id == R.id.webapp_setting_bookmark) {
            if (isInstalled() == false) {
                return;
            }
        }
        finishWithResult(id);
    }

    private void finishWithResult(int resourceId) {
        Intent resultIntent = new Intent();
        // The caller's onActivityResult maps this "_id" back to an action.
        resultIntent.putExtra("_id", resourceId);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void loadBookmarks() {
        // Runs the loading on a cached executor thread, off the main thread.
        ExecutorUtils.executeCached(new BookmarkLoadRunnable(this));
    }

    public WebAppItem getBookmark(int index) {
        // Returns null before the list exists; otherwise the index goes straight to the adapter.
        if (bookmarkList == null) {
            return null;
        } else {
            return (WebAppItem) bookmarkList.getAdapter().getItem(index);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        WebAppItem item = getBookmark(position);
        // The result carries no "_id", so the caller reads -1 and treats it as a bookmark choice.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("url", item.url);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

}
