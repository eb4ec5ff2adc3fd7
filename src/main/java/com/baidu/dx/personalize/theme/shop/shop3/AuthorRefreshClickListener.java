/*
 * On click, reloads the author page list by fetching again with the activity's current page index
 * and page size.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

class AuthorRefreshClickListener implements View.OnClickListener {
    final ThemeShopV2ForAuthorPageList activity;

    AuthorRefreshClickListener(ThemeShopV2ForAuthorPageList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchPage(activity.pageIndex, activity.pageSize);
    }
}
