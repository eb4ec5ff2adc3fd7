/*
 * Opens the theme detail screen for a row's first thumbnail, passing the theme id, the adapter's
 * full list of theme ids, the theme's position in that list and the THEMECATAGORY list type index.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;

class AuthorThemeFirstClickListener implements View.OnClickListener {
    private final String themeId;
    private final int position;
    final AuthorPageAdapter adapter;

    AuthorThemeFirstClickListener(AuthorPageAdapter adapter, String themeId, int position) {
        this.adapter = adapter;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent detailIntent = new Intent().setClass(adapter.owner.context,
                ThemeShopV2ThemeDetailNewActivity.class);
        detailIntent.putExtra("themeid", themeId);
        detailIntent.putStringArrayListExtra("listViewThemeIDs", adapter.themeIds);
        // Looks up where this row's first theme sits in the full list of theme ids.
        int curThemePosition = adapter.themeIds.indexOf(themeId);
        if (curThemePosition < 0) {
            // If the id is not in the list, the position is estimated at three themes per row, so
            // row 4 gives 12.
            curThemePosition = position * 3;
        }
        detailIntent.putExtra("curThemePostion", curThemePosition);
        detailIntent.putExtra("type", ThemeListType.THEMECATAGORY.getIndex());
        adapter.owner.context.startActivity(detailIntent);
    }
}
