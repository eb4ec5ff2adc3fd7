/*
 * LazyViewPager for the ranking tabs that starts a ranking load when a page is asked for. loadPage
 * takes the child at the requested position and, if it is a ranking view, passes it a parameter
 * map built from a price type and a period. The mapping is: page 0 free weekly, page 1 paid
 * (CHARGE) weekly, page 2 free monthly.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.customview.LazyViewPager;
import com.baidu.dx.personalize.theme.shop.shop3.data.RankPeriod;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemePriceType;

import java.util.HashMap;

public class RankingTabLazyViewPager extends LazyViewPager {

    public RankingTabLazyViewPager(Context context) {
        super(context);
    }

    public RankingTabLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingTabLazyViewPager(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean loadPage(int position) {
        boolean overrideSuper = true;
        // A position with no child gives null here; instanceof then fails and the page is skipped.
        View view = getChildAt(position);
        switch (position) {
            case 0:
                if ((view instanceof ThemeShopV2ForRankingView)){
                    //load ranking data
                    ThemeShopV2ForRankingView testForRankingView = (ThemeShopV2ForRankingView) view;
                    // A load is started only when isDataLoaded() reports true.
                    if (testForRankingView.isDataLoaded()){
                        testForRankingView.loadData(buildRankingParams(ThemePriceType.FREE.getIndex(), RankPeriod.WEEKLY.getIndex()));
                    }
                }
                break;
            case 1:
                if ((view instanceof ThemeShopV2ForRankingView)){
                    //load ranking data
                    ThemeShopV2ForRankingView testForRankingView = (ThemeShopV2ForRankingView) view;
                    if (testForRankingView.isDataLoaded()){
                        // Page 1 is the only page here that asks for the CHARGE price type; its
                        // period is the same weekly one as page 0.
                        testForRankingView.loadData(buildRankingParams(ThemePriceType.CHARGE.getIndex(), RankPeriod.WEEKLY.getIndex()));
                    }
                }
                break;
            case 2:
                if ((view instanceof ThemeShopV2ForRankingView)){
                    //load ranking data
                    ThemeShopV2ForRankingView testForRankingView = (ThemeShopV2ForRankingView) view;
                    if (testForRankingView.isDataLoaded()){
                        testForRankingView.loadData(buildRankingParams(ThemePriceType.FREE.getIndex(), RankPeriod.MONTHLY.getIndex()));
                    }
                }
                break;
            default:
                break;
        }
        return overrideSuper;
    }

    /**
     * Creates a fresh raw map per call: type is always the RANKING index, followed by the two
     * given indexes as the first and second ranking types.
     */
    private HashMap buildRankingParams(final int firstIndex, final int secondIndex){
        HashMap params = new HashMap();
        //type
        params.put("type", ThemeListType.RANKING.getIndex());
        //ranking_theme_first_type
        params.put("ranking_theme_first_type", firstIndex);
        //ranking_theme_second_type
        params.put("ranking_theme_second_type", secondIndex);
        return params;
    }

}
