package com.baidu.dx.personalize.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.dx.personalize.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

/**
 * The search page's results: a tab bar over a pager with one page per resource type (theme,
 * wallpaper, ring, SMS, lock, the decorator's types 1 to 5); every keyword the search toolbar
 * sends is searched on each page.
 */
public class SearchAppleView extends FrameLayout implements PageLifecycle {

    /**
     * PAGE_TYPES and PAGE_TITLES are parallel: index i of one pairs with index i of the other, and
     * the tab order follows the array order. The titles array is sized from PAGE_TYPES, so a
     * shorter PAGE_TITLES throws at construction.
     */
    private static final int[] PAGE_TYPES = {1, 2, 3, 4, 5};
    private static final int[] PAGE_TITLES = {R.string.search_page_theme, R.string.search_page_wallpaper,
            R.string.search_page_ring, R.string.search_page_sms, R.string.search_page_lock};

    private SearchAppleLazyPagerView pager;

    public SearchAppleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        MyPhoneViewPagerTab tabBar = new MyPhoneViewPagerTab(context);
        // The tab bar has a fixed height of 40 dp, converted to pixels for this screen.
        layout.addView(tabBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dipToPx(context, 40)));
        pager = new SearchAppleLazyPagerView(context);
        // Pages load on a keyword, not at the first measure (no keyword yet).
        pager.setPreload(false);
        String[] titles = new String[PAGE_TYPES.length];
        for (int i = 0; i < PAGE_TYPES.length; i++) {
            pager.addView(SearchApplePageViewDecorator.create(context, PAGE_TYPES[i]));
            titles[i] = context.getString(PAGE_TITLES[i]);
        }
        // Height 0 with weight 1 makes the pager take all the height the tab bar leaves.
        layout.addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar.setTabs(titles);
        tabBar.setSelectedIndex(0);
        tabBar.setViewPager(pager);
        pager.setTabBar(tabBar);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The cast holds because the constructor adds only decorator pages to the pager.
     */
    SearchApplePageViewDecorator getPage(int index) {
        return (SearchApplePageViewDecorator) pager.getChildAt(index);
    }

    @Override
    public void onSearchKeyword(String keyword) {
        // Every page is marked and searched, not just the selected tab, so another tab also shows
        // this keyword's results.
        pager.setKeyword(keyword);
        for (int i = 0; i < pager.getChildCount(); i++) {
            getPage(i).setNeedReload(true);
            getPage(i).search(keyword);
        }
    }

    @Override
    public void onShow() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void hideInputMethod() {
    }

    @Override
    public void onPagePause() {
        // Lifecycle calls go to each page in tab order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            getPage(i).onPagePause();
        }
    }

    @Override
    public void onPageStop() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            getPage(i).onPageStop();
        }
    }

    @Override
    public void onPageDestroy() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            getPage(i).onPageDestroy();
        }
    }
}
