package com.baidu.dx.personalize.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

/**
 * Per-cell holder for a search grid view. The View constructor looks up the thumbnail and title by
 * id, while the no-argument constructor leaves them null; theme or themeItem holds the bound
 * entry.
 */
class ThemeItemHolder {
    public ImageView thumbnail;
    public TextView title;
    public ThemeConfig theme;
    public ShopBaseItem themeItem;
    public ThemeItemHolder(View v) {
        this.thumbnail = (ImageView) v.findViewById(R.id.imgTheme);
        this.title = (TextView) v.findViewById(R.id.theme_shop_item_title);
    }
    public ThemeItemHolder() {
    }
}
