/*
 * Restarts loading from the first page by resetting pageIndex to 1 and calling loadByType with the
 * list's page size.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

class ThemeListReloadTask implements Runnable {
    final ThemeShopV2ForThemeList themeList;

    ThemeListReloadTask(ThemeShopV2ForThemeList themeShopV2ForThemeList) {
        this.themeList = themeShopV2ForThemeList;
    }

    @Override
    public void run() {
        this.themeList.pageIndex = 1;
        this.themeList.loadByType(this.themeList.pageIndex, this.themeList.pageSize);
    }
}
