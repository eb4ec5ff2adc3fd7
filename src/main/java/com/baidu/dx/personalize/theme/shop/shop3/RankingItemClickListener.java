/*
 * Grid item click listener bound to a ranking view; its onItemClick body is empty, so grid item
 * clicks trigger nothing through it.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.AdapterView;

/**
 * 排行榜view的Grid点击事件
 */
class RankingItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeShopV2ForRankingView rankingView;

    RankingItemClickListener(ThemeShopV2ForRankingView rankingView){
    	this.rankingView = rankingView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
