/*
 * Thread that fetches themes similar to a given theme and category. It stores the full list in
 * activity.sameThemeList and sends the first three to the handler as message 3.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import com.baidu.dx.personalize.theme.shop.shop3.data.ShopApi;
import com.baidu.dx.personalize.theme.shop.shop3.data.ThemeListResponse;
import com.baidu.dx.personalize.theme.shop.shop3.model.ShopBaseItem;

import java.util.ArrayList;
import java.util.List;

class ThemeListLoadThread extends Thread {
    final ThemeShopV2ThemeDetailMostActivity activity;
    private final String category;
    private final String themeId;

    ThemeListLoadThread(ThemeShopV2ThemeDetailMostActivity mostActivity, String strThemeId, String strCategory) {
        this.activity = mostActivity;
        this.themeId = strThemeId;
        this.category = strCategory;
    }

    @Override
    public synchronized void run() {
        List<ShopBaseItem> mResponseThemes = null;
        ThemeListResponse themeResponse = ShopApi.fetchSameThemes(category, themeId);
        mResponseThemes = themeResponse.getItems();
        activity.sameThemeList = mResponseThemes;
        // selectedIndex is reset, then counts the items sent, which leaves the cursor that
        // MoreThemesClickListener resumes from. Example: 5 results send items 0 to 2 and leave the
        // index at 3, while 2 results send both and leave it at 2.
        activity.selectedIndex = 0;
        List<ShopBaseItem> themes = new ArrayList<ShopBaseItem>();
        for (ShopBaseItem theme : activity.sameThemeList) {
            themes.add(theme);
            activity.selectedIndex++;
            if (activity.selectedIndex == 3) {
                break;
            }
        }
        activity.handler.obtainMessage(3, themes).sendToTarget();
    }
}
