package com.baidu.dx.personalize.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shopapi.ThemeConfig;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

/**
 * Cached child views of one grid cell, plus the theme data bound to that cell.
 */
class ViewHolder {
    public ImageView imageView;
    public TextView titleView;
    public ThemeConfig themeData;
    public ShopBaseItem themeItem;
    public ViewHolder(View v) {
        this.imageView = (ImageView) v.findViewById(R.id.imgTheme);
        this.titleView = (TextView) v.findViewById(R.id.theme_shop_item_title);
    }
    /**
     * Leaves every field null for the caller to fill in.
     */
    public ViewHolder() {
    }
}
