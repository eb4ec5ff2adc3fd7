/*
 * Handles a click on a category cell. It reads the ShopCategory from the cell's CategoryItemHolder
 * tag and opens ThemeShopV2CategoryActivity with the category id, the title and a ThemeInfo entry.
 * Then, if the owning view has a listener, it swaps that listener's text to the category title.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListType;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopCategory;
import com.nd.hilauncherdev.theme2.ThemeConstants;
import com.nd.hilauncherdev.theme2.ThemeInfo;

/**
 * 点击了类目，进入主题列表
 */
class CategoryItemClickListener implements View.OnClickListener {
    final ThemeShopV2ForCategoryView view;

    CategoryItemClickListener(ThemeShopV2ForCategoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view){
        // The clicked cell must carry a CategoryItemHolder as its tag.
        CategoryItemHolder holder = (CategoryItemHolder)view.getTag();
        ShopCategory item = holder.item;
        int catagoryId = item.id;
        String theme = item.title;

        Intent nextIntent = new Intent(this.view.getContext(), ThemeShopV2CategoryActivity.class);
        nextIntent.putExtra("type", ThemeListType.THEMECATAGORY.getIndex());
        nextIntent.putExtra("catagory_id", catagoryId);
        nextIntent.putExtra("name", theme);
        // The ThemeInfo gets id "-1", the category key that ThemeConstants builds from id and
        // title, the list position type and the id.
        nextIntent.putExtra("extra_entry", new ThemeInfo("-1", ThemeConstants.getCategoryId(catagoryId, theme), ThemeConstants.positionTypeList, catagoryId));

        this.view.getContext().startActivity(nextIntent);
        if (this.view.listener != null) {
            // The previous listener text is kept in categoryName before it is replaced, and
            // selectedKey records the chosen title.
            this.view.categoryName = this.view.listener.getText();
            this.view.listener.setText(theme);
            this.view.selectedKey= theme;
        }
    }
}
