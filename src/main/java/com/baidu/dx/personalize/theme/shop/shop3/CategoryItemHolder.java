/*
 * View holder for a category grid cell: it keeps the cover ImageView found once at creation and
 * the ShopCategory last bound to it by CategoryGridAdapter.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;
import android.widget.ImageView;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopCategory;

class CategoryItemHolder {
    final ThemeShopV2ForCategoryView categoryView;

    ImageView coverImage;

    ShopCategory item;

    public CategoryItemHolder(ThemeShopV2ForCategoryView categoryView, View view) {
    	this.categoryView = categoryView;
    	coverImage = (ImageView) view.findViewById(R.id.categoryImg);
    }
}
