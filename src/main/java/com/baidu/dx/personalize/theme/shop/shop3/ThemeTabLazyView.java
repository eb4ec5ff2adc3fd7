/*
 * Builds the theme shop's tabbed container, with one lazy pager holding five pages in fixed order:
 * daily recommended, hot, new, classify and local. The constructor inflates the pager layout, adds
 * each page from a create method that makes it once and reuses it, and links the tab bar and pager
 * in both directions. openLocal picks whether page 4 (local) or page 0 is shown first, and
 * isLocalTabSelected reports the tab bar's current index against 4.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.localtheme.LocalThemeManagerView;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.commonview.CommonAppView;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

import java.util.HashMap;

/**
 * 主题商店TAB View容器
 */
public class ThemeTabLazyView extends CommonAppView {

	

	/** 所有视图共用的ViewPager */
	public MyPhoneLazyViewPager pager;

	/** TAB控件 */
	public MyPhoneViewPagerTab tabBar;

	/** TAB标题 */
	private final int[] tabTitles = new int[] { R.string.theme_shop_v2_recommend, R.string.theme_shop_v2_daily_tab_hot, R.string.theme_shop_v2_daily_tab_new,
            R.string.theme_shop_v2_classify, R.string.theme_shop_v2_local };

	/** 最新list视图 */
	private View newView;

	/** 热门View */
	private View hotView;

	/** 分类View */
	private View classifyView;

	/** dailyView */
	public View dailyView;
	
	/** 本地 */
	private View localView;

	/** 上下文 */
	private Context context;

	/** 是否打开本地主题 */
	private boolean openLocal;

	/**
	 * pager has to be found before createDailyView runs, because the daily view binds its banner
	 * to it.
	 */
	public ThemeTabLazyView(Context context, boolean openLocal) {
		super(context);
		this.openLocal = openLocal;
		this.context = context;

        inflateLayout(R.layout.theme_shop_v2_theme_recommended_viewpager);
        pager = (MyPhoneLazyViewPager) findViewById(R.id.pager);
        // tab0, Daily recommended
        pager.addView(createDailyView());
        // tab1, Hot
        pager.addView(createHotView());
        //tab2, new
        pager.addView(createNewView());
        //tab3, classify
        pager.addView(createClassifyView());
        //tab4, Local
        pager.addView(createLocalView());

        tabBar = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
        // Titles are read from tabTitles by index, so the order of that array must match the order
        // in which the pages are added.
        tabBar.setTabs(new String[] { context.getResources().getString(tabTitles[0]),
                context.getResources().getString(tabTitles[1]), context.getResources().getString(tabTitles[2]),
                context.getResources().getString(tabTitles[3]), context.getResources().getString(tabTitles[4])});

        // The tab bar and pager are linked both ways so a swipe or a tab tap updates the other.
        tabBar.setViewPager(pager);
        pager.setTabBar(tabBar);

		if (openLocal) {
				// 打开本地主题
			pager.setInitialPage(4);
			tabBar.setSelectedIndex(4);
		}  else {
				pager.setInitialPage(0);
				tabBar.setSelectedIndex(0);
			}

	}

	/**
	 * 本地View 
	 */
	private View createLocalView() {
		// Each create method makes its page once and returns the cached view on later calls.
		if (localView != null) {
			return localView;
		}
		localView = new LocalThemeManagerView(context);
		localView.setId(R.id.theme_local_view);
		// Local themes load at construction only when the local tab is the start page.
		if (openLocal)
			((LocalThemeManagerView) localView).loadThemes();

		return localView;
	}

	/**
	 * 分类View 
	 */
	private View createClassifyView() {
		if (classifyView != null) {
			return classifyView;
		}
		classifyView = new ThemeShopV2ForCategoryView(context);
		classifyView.setId(R.id.theme_classify_view);
		return classifyView;
	}

	/**
	 * 热门View 
	 */
	private View createHotView() {
		if (hotView != null) {
			return hotView;
		}
		hotView = new ThemeShopV2ForRankingView(context);
		hotView.setId(R.id.theme_hot_view);
		return hotView;
	}

    @Override
    public void inflateLayout(int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(layoutId, this);
    }

    public View createNewView() {
        if (newView != null) {
            return newView;
        }
        newView = new ThemeShopV2ForThemeList(context);
        newView.setId(R.id.daily_recomment_new);
        ((ThemeShopV2ForThemeList) newView).setListListener(new ThemeInfo("-1", ThemeConstants.typeNew));
        return newView;
    }

	public View createDailyView() {
		if (dailyView != null) {
			return dailyView;
		}
        // The daily view is given an empty map and the shared pager.
        HashMap map = new HashMap();
		dailyView = new ThemeShopV6ForDailyRecomment(context);
		dailyView.setId(R.id.daily_recomment_dailyrecomment);
		((ThemeShopV6ForDailyRecomment) dailyView).init(map, pager);
		return dailyView;
	}

    /**
     * 检查是否选中了本地主题的标签
     */
    public boolean isLocalTabSelected() {
        // Any exception while reading the index is printed, and the method then returns false.
        try {
            if (null != tabBar && 4 == tabBar.getSelectedIndex())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
