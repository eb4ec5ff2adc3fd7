/*
 * Holds the icon and title views of one theme grid cell, looked up once at inflate, plus the theme
 * currently bound to it. The icon height is fixed from the screen width so cells keep their
 * proportions.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;

class ThemeListItemHolder {
    public ImageView icon;
    public ShopBaseItem themeItem;
    public TextView title;

    final ThemeShopV2ForThemeList themeList;

    public ThemeListItemHolder(ThemeShopV2ForThemeList themeShopV2ForThemeList, View view) {
        themeList = themeShopV2ForThemeList;
        icon = (ImageView) view.findViewById(R.id.imgIcon);
        // The height is (widthPixels / 2 - 14dp in px) / 0.6. On a 1080 px screen where dipToPx
        // returns 42, that is 498 / 0.6 = 830 px.
        icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((ScreenUtil.getMetrics().widthPixels / 2 - ScreenUtil.dipToPx(themeShopV2ForThemeList.getContext(), 14.0f)) / 0.6)));
        title = (TextView) view.findViewById(R.id.tvwTitle);
    }
}
