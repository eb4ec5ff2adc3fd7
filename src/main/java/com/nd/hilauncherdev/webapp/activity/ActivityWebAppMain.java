/*
 * Hosts the app market's main screen with two tabs, 1 for the market and 2 for search, swapped
 * into one FrameLayout. Tab ids are registered in a LinkedHashMap with null values, and switchTab
 * creates each tab view on first use and caches it. The frame's first child, not the map, defines
 * the current view. Clicks on the two header buttons become tab ids through getTabIdFromView. The
 * back key goes first to the current tab view. When that view does not consume it, the activity
 * uses a press-twice-to-exit scheme built on a Timer, and exitApp opens the Launcher and ends the
 * process.
 */
package com.nd.hilauncherdev.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.dx.personalize.theme.shop.shop3.TextHolder;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.kitset.codes.StatisticsAgent;
import com.nd.hilauncherdev.kitset.util.ExecutorUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.webapp.view.ViewWebAppTab1;
import com.nd.hilauncherdev.webapp.view.ViewWebAppTab2;
import com.wallpaper.locker.app.R;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 *      应用市场 主页面
 *
 */
public class ActivityWebAppMain extends Activity implements
        View.OnClickListener, TextHolder {

    private FrameLayout         contentFrame;
    private TextView            titleView;
    /**
     * currentTab is -1 until the first switchTab, and setTabSelected ignores -1, so the first
     * deselect does nothing.
     */
    private int             currentTab         = -1;

    private RelativeLayout      searchButton;
    private RelativeLayout      categoryButton;

    /**
     * Keys are autoboxed Integer tab ids in registration order (1, then 2). A null value means the
     * tab is known but its view is not yet built.
     */
    private LinkedHashMap       tabViews = new LinkedHashMap();

    /** 再按一次退出应用 */
    boolean                     backPressed        = false;
    /** 退出定时器任务 */
    boolean                     exitScheduled      = false;
    Timer                       exitTimer          = new Timer();
    /**
     * A single ExitTimerTask instance is created once for the activity's lifetime.
     */
    TimerTask                   exitTask           = new ExitTimerTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsAgent.onEvent(this, 14071201, "");// 运营统计
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        // Tab 1 is the initial tab. This call must come after initViews, because it uses
        // contentFrame and both buttons.
        switchTab(1);
        // Further setup runs on a cached executor, off the main thread.
        ExecutorUtils.executeCached(new MainInitTask(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent is not passed to super.
        if (intent != null) {
            super.onNewIntent(intent);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setContentView(R.layout.layout_webapp_main);
        contentFrame = (FrameLayout) findViewById(R.id.contentFrame);
        titleView = (TextView) findViewById(R.id.titleContext);
        categoryButton = (RelativeLayout) findViewById(R.id.categoryButton);
        searchButton = (RelativeLayout) findViewById(R.id.searchButton);
        this.registerTab(1);
        this.registerTab(2);
        bindClick(categoryButton);
        bindClick(searchButton);

        findViewById(R.id.backImageView).setOnClickListener(new MainBackClickListener(this));
    }

    /**
     * 注册Tab
     *
     * @param tab
     */
    private final void registerTab(int tab) {
        this.tabViews.put(tab, null);
    }

    /**
     * 绑定事件
     *
     * @param view
     */
    private final void bindClick(View view) {
        view.setOnClickListener(this);
    }

    /**
     * 切换Tab
     *
     * @param newTab
     */
    private void switchTab(int newTab) {
        // get with an int autoboxes to the same Integer key that put stored, so cached views are
        // found again.
        CommonAppView newTabView = (CommonAppView) tabViews.get(newTab);
        if (newTabView == null) {
            // The view is created once and cached, so later switches reuse the same instance and
            // whatever state it holds.
            newTabView = createTabView(newTab);
            this.tabViews.put(newTab, newTabView);
        }
        // This must run before currentTab is reassigned, because the deselect reads the old id
        // through getCurrentTabId.
        updateTabState(newTab);

        this.setTitleForTab(newTab);

        CommonAppView currentTabView = this.getCurrentView();

        // The frame is swapped only when a different view is requested; re-selecting the visible
        // tab keeps it in place.
        if (currentTabView == null || currentTabView != newTabView) {
            this.currentTab = newTab;
            this.contentFrame.removeAllViews();
            this.contentFrame.addView(newTabView);
        }

        // Clicking the tab that is already shown calls isBackHandled on that view, and the return
        // value is ignored.
        if (currentTabView != null && currentTabView == newTabView) {
            currentTabView.isBackHandled();
        }
        this.onTabChanged(newTab);
    }

    /**
     * 根据Tabid创建View
     *
     * @param tab
     * @return
     */
    private CommonAppView createTabView(int tab) {
        CommonAppView view = null;
        switch (tab) {
            case 1:// 第一个tab 应用市场
                view = new ViewWebAppTab1(this);
                break;
            case 2: // 搜索
                view = new ViewWebAppTab2(this);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 更新Tab状态
     *
     * @param newTab
     */
    private void updateTabState(int newTab) {
        setTabSelected(this.getCurrentTabId(), false);
        setTabSelected(newTab, true);
    }

    /**
     * tab变化后触发
     *
     * @param newTab
     */
    private void onTabChanged(int newTab) {

    }

    /**
     * 获取当前view
     *
     * @return
     */
    public CommonAppView getCurrentView() {
        // Returns null when the frame is empty or its first child is not a CommonAppView.
        if (this.contentFrame != null && this.contentFrame.getChildCount() > 0) {
            View view = this.contentFrame.getChildAt(0);
            if (view instanceof CommonAppView) {
                return (CommonAppView) view;
            }
        }
        return null;
    }

    /**
     * 获取当前tabId
     *
     * @return
     */
    public int getCurrentTabId() {
        return currentTab;
    }

    /**
     * 设置指定控件的字体颜色
     *
     * @param layout -指定控件
     * @param selected -选择
     */
    public void setTextColors(RelativeLayout layout, boolean selected) {
        // Only direct TextView children are recolored; other children and a null layout are
        // skipped.
        if (layout != null) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View u = layout.getChildAt(i);
                if (u instanceof TextView) {
                    TextView t = (TextView) u;
                    if (selected) {
                        t.setTextColor(Color.BLACK);
                    } else {
                        t.setTextColor(Color.BLACK);
                    }
                }
            }
        }
    }

    /**
     * 设置Tab的选择状态
     *
     * @param tabId -tab id
     * @param selected -选择状态
     */
    private void setTabSelected(int tabId, boolean selected) {
        // Ids other than 1 and 2, such as the initial -1, change nothing.
        switch (tabId) {
            case 1:
                categoryButton.setSelected(selected);
                setTextColors(categoryButton, selected);
                break;
            case 2:
                searchButton.setSelected(selected);
                setTextColors(searchButton, selected);
                break;
        }
    }

    /**
     * 根据Tab id设置标题
     * @param tabId -tab id
     */
    public void setTitleForTab(int tabId) {
        // Tabs 1 and 2 both show the market label; any other id shows the default name.
        switch (tabId) {
            case 1:// 应用市场
                titleView.setText(R.string.webapp_market_label);
                break;
            case 2:// 搜索
                titleView.setText(R.string.webapp_market_label);
                break;
            default:
                titleView.setText(R.string.web_app_default_name);
                break;
        }
    }

    /*
     * -----------------------TitleProvider 接口实现-------------------------
     */
    @Override
    public void setText(String text) {
        // These TextHolder methods let other code write and read the header title directly.
        titleView.setText(text);
    }

    /**
     * 获取tile文本
     * @return -标题
     */
    @Override
    public String getText() {
        return titleView.getText().toString();
    }

    /*
     * -----------------------View.OnClickListener 接口实现-------------------------
     */
    @Override
    public void onClick(View v) {
        // Every view maps to some tab id, so each click on a bound button reaches switchTab.
        int tab = getTabIdFromView(v);
        if (tab != -1) {
            this.switchTab(tab);
        }
    }

    /**
     * 通过View对象获取TabId
     *
     * @param v -指定View
     * @return TabId
     */
    private int getTabIdFromView(View v) {
        // Any view other than searchButton, including categoryButton, maps to tab 1.
        int tabId = 1;
        switch (v.getId()) {
            case R.id.searchButton:
                tabId = 2;
                break;
        }
        return tabId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The current tab view gets the first chance; if it reports the back as handled, no
            // exit prompt appears.
            CommonAppView currentView = this.getCurrentView();
            if (currentView != null && currentView.isBackHandled()) {
                return true;
            }

            // On the first unconsumed back, backPressed is set, a toast is shown, and exitTask is
            // scheduled 2000 ms later unless exitScheduled is set. A second back while backPressed
            // is still true calls exitApp. For example, back at 0 ms shows the toast, and back
            // again before the flag is cleared exits.
            if (backPressed == false) {
                backPressed = true;
                Toast.makeText(this, R.string.web_app_back_exit, Toast.LENGTH_SHORT).show();
                if (!exitScheduled) {
                    exitTimer.schedule(exitTask, 2000);
                }
                return true;
            } else {
                exitApp();
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        // Views and cached tabs are released and the Launcher is started before finish.
        // System.exit(0) then ends the whole process, not just this activity.
        contentFrame.removeAllViews();
        tabViews.clear();
        startActivity(new Intent(this, Launcher.class));
        // 移除当前Activity.
        finish();
        // 退出应用
        System.exit(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsAgent.onActivityStart(getBaseContext());
    }
}
