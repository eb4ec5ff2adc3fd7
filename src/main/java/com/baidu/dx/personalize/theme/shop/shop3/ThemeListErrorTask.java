/*
 * Updates the theme list after a failed page result and explains the failure in a toast. It shows
 * the error layout when the first page failed, or hides only the footer spinner when a later page
 * failed.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.view.View;

import com.baidu.dx.personalize.R;
import com.baidu.dx.personalize.theme.shop.util.ShopToast;
import com.nd.hilauncherdev.online.model.page.PagedResult;

class ThemeListErrorTask implements Runnable {
    final ThemeShopV2ForThemeList themeList;
    private final PagedResult result;

    ThemeListErrorTask(ThemeShopV2ForThemeList themeShopV2ForThemeList, PagedResult pagedResult) {
        this.themeList = themeShopV2ForThemeList;
        this.result = pagedResult;
    }

    @Override
    public void run() {
        if (this.themeList.firstPage) {
            this.themeList.dataLoaded = true;
            this.themeList.waitLayout.setVisibility(View.GONE);
            this.themeList.netErrorLayout.setVisibility(View.VISIBLE);
        } else {
            this.themeList.waitLayout2.setVisibility(View.GONE);
        }
        // A no-themes message is shown only when the current page is at or past the last page and
        // the result holds no items. For example, page 3 of 3 with no items gives the no-themes
        // toast, while page 2 of 3 gives the network message.
        if (this.result.getPageInfo().currentPageNum < this.result.getPageInfo().totalPages || this.result.items.size() != 0) {
            ShopToast.show(this.themeList.context, R.string.txt_network_problem);
        } else {
            ShopToast.show(this.themeList.context, R.string.theme_shop_v2_list_no_theme);
        }
    }
}
