/*
 * Loads a theme-shop page when the lazy pager reaches it, choosing by page index and checking each
 * child's type before casting. Index 1 requests the weekly free ranking, index 2 the newest list,
 * index 3 initialises the category view and index 4 loads local themes. A child of the wrong type,
 * or an index outside 0 to 4, does nothing, and loadPage returns true in every case.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.theme.localtheme.LocalThemeManagerView;
import com.baidu.dx.personalize.theme.shop.shop3.data.RankPeriod;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemePriceType;
import com.nd.hilauncherdev.framework.view.MyPhoneLazyViewPager;

import java.util.HashMap;

public class ThemeTabLazyViewPager extends MyPhoneLazyViewPager {

	public ThemeTabLazyViewPager(Context context) {
		super(context);
	}

	public ThemeTabLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemeTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean loadPage(int index) {
		View view = getChildAt(index);
        switch (index) {
        case 0:
            // The daily page starts its own load in init, so nothing is requested for it here.
            if (view instanceof ThemeShopV6ForDailyRecomment) {
                ThemeShopV6ForDailyRecomment daily = (ThemeShopV6ForDailyRecomment) view;
            }
            break;
        case 1:
            if (view instanceof ThemeShopV2ForRankingView) {
                ThemeShopV2ForRankingView hot = (ThemeShopV2ForRankingView) view;
                // Asks for the weekly free ranking when isDataLoaded() returns true.
                if (hot.isDataLoaded())
                    hot.loadData(rankingParams(ThemePriceType.FREE.getIndex(),RankPeriod.WEEKLY.getIndex()));
            }
            break;
        case 2:
            if (view instanceof ThemeShopV2ForThemeList) {
                ThemeShopV2ForThemeList newlist = (ThemeShopV2ForThemeList) view;
                if (newlist.isDataLoaded()) {
                    // The newest list is requested with a map holding the NEW list type and the
                    // name "最新".
                    HashMap map = new HashMap();
                    map.put("type", ThemeListType.NEW.getIndex());
                    map.put("name","最新");
                    newlist.loadData(map);
                }
            }
            break;
        case 3:
            if (view instanceof ThemeShopV2ForCategoryView) {
                ThemeShopV2ForCategoryView classify = (ThemeShopV2ForCategoryView) view;
                // initView runs only when isReady() returns true; local themes at index 4 follow
                // the same rule.
                if(classify.isReady()) classify.initView();
            }
            break;
        case 4:
            if (view instanceof LocalThemeManagerView) {
                LocalThemeManagerView local = (LocalThemeManagerView) view;
                if(local.isReady()) local.loadThemes();
            }
            break;
            default:
                break;
        }
        return true;
	}

    /**
     * Builds the ranking request map with the RANKING list type, the price type under
     * "ranking_theme_first_type" and the period under "ranking_theme_second_type".
     */
    private HashMap rankingParams(int type, int period) {
        HashMap params = new HashMap();
        params.put("type", ThemeListType.RANKING.getIndex());
        params.put("ranking_theme_first_type", type);
        params.put("ranking_theme_second_type", period);
        return params;
    }
}
