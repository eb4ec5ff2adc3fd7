/*
 * Hosts the four ring tabs (newest, hottest, category and local) in a RingLazyViewPaper with a tab
 * bar, all sharing one RingPlayerController. initTabs must run before selectTab, since it builds
 * the URLs, player, pages, pager and tab bar in that order. Lifecycle calls and intents are then
 * forwarded to every page.
 */
package com.baidu.dx.personalize.ring.online;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.ring.ringtone.RingtoneUtils;
import com.baidu.dx.personalize.ring.view.CommonAppView;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;

import java.util.ArrayList;

public class RingTabView extends CommonAppView {
    RingLazyViewPaper pager;
    private ArrayList pages = new ArrayList();
    private String[] urls = null;
    /**
     * Static index of the tab whose list owns the player; -1 means none, and RingListView compares
     * its list tag against it.
     */
    public static int currentTab = -1;
    private MyPhoneViewPagerTab tabBar;
    private final int[] titleIds = {R.string.theme_wallpaper_tab_new, R.string.theme_wallpaper_tab_hot, R.string.theme_wallpaper_tab_category, R.string.theme_wallpaper_tab_local};

    private RingPlayerController player;

    public RingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingTabView(Context context) {
        super(context);
    }

    public void initTabs(Context context) {
        urls = new String[]{"http://ring.api.example/ring/launcher/list.aspx?mt=4&act=510&iv=5&pid=6",
                "http://ring.api.example/ring/launcher/list.aspx?mt=4&act=512&iv=5&pid=6",
                "http://ring.api.example/ring/launcher/cat.aspx?mt=4&act=513&iv=5&pid=6"};
        for (int i = 0; i < urls.length; i++) {
            // Each URL gets the device info query parameters appended.
            urls[i] += RingtoneUtils.buildDeviceInfoParams(context);
        }

        // Created without an adapter; a list tab supplies its own on the first tap.
        player = new RingPlayerController(context, null);
        currentTab = -1;
        // Runs before createPages, so the pages are built after the saved rings are loaded.
        LocalRingView.loadSavedRings(context);
        createPages(context);

        this.inflateLayout(R.layout.ring_myring_viewpager);
        pager = (RingLazyViewPaper) findViewById(R.id.pager);
        // Pages are added in list order, so a pager index matches the case numbers in
        // RingLazyViewPaper.loadPage.
        for (int i = 0; i < pages.size(); i++) {
            pager.addView((View) pages.get(i));
        }
        tabBar = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
        tabBar.setTabs(new String[]{context.getResources().getString(titleIds[0]), context.getResources().getString(titleIds[1]), context.getResources().getString(titleIds[2]), context.getResources().getString(titleIds[3])});

        tabBar.setViewPager(pager);

        pager.setTabBar(tabBar);
    }

    public void selectTab(int index) {
        // An index outside the pages falls back to 0, e.g. 7 with four pages opens the first tab.
        if (index < 0 || index >= this.pages.size()) {
            index = 0;
        }
        tabBar.setSelectedIndex(index);
        pager.setInitialPage(index);
        pager.loadPage(index);
        // The change listener is attached only after the first page has been loaded directly.
        pager.setOnPageChangeListener(new RingTabSelectListener(this));
    }

    private void createPages(Context context) {
        pages.add(new RingListView(context, urls[0], 0, player));
        pages.add(new RingListView(context, urls[1], 1, player));
        pages.add(new RingListView(context, urls[2], 2, player));
        pages.add(new LocalRingView(context, player));
    }

    @Override
    public void onHide() {
        super.onHide();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onHide();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onShow();
        }
        // Showing the tab view resets the shared player.
        if (null != player) {
            player.reset();
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onReset();
        }
        // After the pages reset, the player is stopped and dropped, the static loadedRings list is
        // cleared and currentTab returns to -1.
        if (null != player) {
            player.stop();
            player = null;
        }
        if (LocalRingView.loadedRings != null) {
            LocalRingView.loadedRings.clear();
        }
        currentTab = -1;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).handleIntent(intent);
        }
    }

    public int getCurrentTab() {
        return pager.getCurrentPage();
    }

    public RingLazyViewPaper getPager() {
        return pager;
    }
}
