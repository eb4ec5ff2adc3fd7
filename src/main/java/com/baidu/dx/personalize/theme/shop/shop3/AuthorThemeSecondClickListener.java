/*
 * Opens the theme detail screen for a row's second thumbnail, with the same extras as the
 * first-thumbnail listener.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;

class AuthorThemeSecondClickListener implements View.OnClickListener {
    private final String themeId;
    private final int position;
    final AuthorPageAdapter adapter;

    AuthorThemeSecondClickListener(AuthorPageAdapter adapter, String themeId, int position) {
        this.adapter = adapter;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Opens the second theme at its own index in the full list of theme ids.
        Intent intent = new Intent().setClass(adapter.owner.context,
                ThemeShopV2ThemeDetailNewActivity.class);
        intent.putExtra("themeid", themeId);
        intent.putStringArrayListExtra("listViewThemeIDs", adapter.themeIds);
        // indexOf yields -1 when the id is not in themeIds; unlike the first-thumbnail listener,
        // there is no row-based fallback here.
        intent.putExtra("curThemePostion", adapter.themeIds.indexOf(themeId));
        intent.putExtra("type", ThemeListType.THEMECATAGORY.getIndex());
        adapter.owner.context.startActivity(intent);
    }
}
