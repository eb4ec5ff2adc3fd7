/*
 * Two-tab container. addPages creates the online LockBestListLayout and a LocalModuleManagerView,
 * and init adds them in that order to a LockTabViewPager linked to the tab bar. selectTab loads
 * the chosen tab and installs PageChangeListener, so later switches to tab 1 reload the local
 * list. Pause, resume, destroy and intent calls are forwarded to each page.
 */
package com.baidu.dx.personalize.lock;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.common.module.LocalModuleManagerView;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;

import java.util.ArrayList;

/**
 * 锁屏主视图
 *
 */
public class LockMainView extends CommonAppView {
    private MyPhoneViewPagerTab tabs;
    LockTabViewPager viewPager;

    /**
     * Titles in page order: index 0 for the online list, index 1 for the local list.
     */
    private final int[] tabTitles = new int[] { R.string.lock_besttab_title, R.string.lock_localtab_title };

    /**
     * Page views in tab order. LockTabViewPager.loadPage relies on index 0 being
     * LockBestListLayout and index 1 being LocalModuleManagerView.
     */
    private ArrayList pages = new ArrayList();

    public LockMainView(Context context) {
        super(context);

        init(context);
    }

    public LockMainView(Context context, AttributeSet attrs){
        super(context, attrs);

        init(context);
    }

    /**
     * 加载View
     *
     * @param context
     */
    private void init(Context context) {
        // create all pages
        addPages(context);

        // inflate main view
        inflateLayout(R.layout.lock_viewpager);

        // initialize viewpager
        viewPager = (LockTabViewPager) findViewById(R.id.pager);
        // Pages are added as child views, so getChildAt(position) in LockTabViewPager returns them
        // by tab index.
        for (int i = 0; i < pages.size(); i++) {
            viewPager.addView((View) pages.get(i));
        }
        viewPager.setPagingEnabled(false);

        // initialize tab pager
        tabs = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
        // set tab view pager view

        String[] titles =
            new String[] { context.getResources().getString(tabTitles[0]),
                context.getResources().getString(tabTitles[1]) };

        tabs.setTabs(titles);
        tabs.setViewPager(viewPager);
        // The tab bar and the pager each hold a reference to the other.
        viewPager.setTabBar(tabs);
    }

    /**
     * do select tab
     *
     * @param selectedTab
     */
    public void selectTab(int selectedTab) {
        // Out-of-range indexes fall back to tab 0; for example, a SECOND_TAB extra of 5 opens the
        // online list.
        if (selectedTab < 0 || selectedTab >= pages.size()) {
            selectedTab = 0;
        }

        // set current item
        tabs.setSelectedIndex(selectedTab);
        viewPager.setInitialPage(selectedTab);
        // The first tab is loaded explicitly because PageChangeListener is attached only
        // afterwards and reacts only to position 1.
        viewPager.loadPage(selectedTab);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 初始化tab内容页面
     *
     * @param context
     */
    private void addPages(Context context) {
        // best list page
        LockBestListLayout bestListLayout = new LockBestListLayout(context);
        pages.add(bestListLayout);

        LocalModuleManagerView localThemeListLayout = new LocalModuleManagerView(context);
        pages.add(localThemeListLayout);
    }


    @Override
    public void onPause() {
        super.onPause();

        // Each page is cast to CommonAppView, so both page types created in addPages must extend
        // it.
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onDestroy();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).handleIntent(intent);
        }

    }

}
