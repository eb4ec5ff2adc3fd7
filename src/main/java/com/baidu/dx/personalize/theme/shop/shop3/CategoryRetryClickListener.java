/*
 * Retry button handler: each click calls refreshCategories on the owning category view.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final ThemeShopV2ForCategoryView view;

    CategoryRetryClickListener(ThemeShopV2ForCategoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.refreshCategories();
    }
}
