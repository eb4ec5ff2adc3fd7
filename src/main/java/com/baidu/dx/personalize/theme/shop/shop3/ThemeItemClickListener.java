/*
 * Opens the detail screen for a clicked daily item, choosing between the series detail and the
 * theme detail activity.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.model.ShopSubItem;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

class ThemeItemClickListener implements View.OnClickListener {
    final ThemeShopV6ForDailyRecomment recomment;
    private final ShopSubItem item;
    private final String themeId;

    ThemeItemClickListener(ThemeShopV6ForDailyRecomment recomment, ShopSubItem item, String themeId) {
        this.recomment = recomment;
        this.item = item;
        this.themeId = themeId;
    }

    public void onClick(View view) {
        // Layout type 2 opens the series detail with the item's key. Any other type opens the
        // theme detail with the theme id given at construction, plus a ThemeInfo built from it.
        if (2 == item.getLayoutType()) {
            Intent intent = new Intent().setClass(recomment.context, ThemeShopV6SeriesDetailActivity.class);
            intent.putExtra("seriesId", item.getKey());
            recomment.context.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent().setClass(recomment.context, ThemeShopV2ThemeDetailNewActivity.class);
        intent2.putExtra("themeid", themeId);
        intent2.putExtra("extra_entry", new ThemeInfo(themeId, ThemeConstants.typeDetail));
        recomment.context.startActivity(intent2);
    }
}
