/*
 * Handler that applies a loaded page to the theme list. Only message code 1 is handled, and all
 * other codes are ignored. It hides the main spinner, the footer spinner and the error layout,
 * then unpacks the message payload. It passes the items and PageInfo to updateList, and the
 * PageInfo to listAdapter when one is set.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.List;

class ThemeListHandler extends Handler {
    final ThemeShopV2ForThemeList themeList;

    ThemeListHandler(ThemeShopV2ForThemeList themeShopV2ForThemeList) {
        this.themeList = themeShopV2ForThemeList;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.themeList.waitLayout.setVisibility(View.GONE);
                this.themeList.waitLayout2.setVisibility(View.GONE);
                this.themeList.netErrorLayout.setVisibility(View.GONE);
                // The payload must be an Object[] holding the item List at index 0 and the
                // PageInfo at index 1. A null payload only hides the layouts.
                Object[] objArr = (Object[]) message.obj;
                if (objArr != null) {
                    List list = (List) objArr[0];
                    PageInfo pageInfo = (PageInfo) objArr[1];
                    this.themeList.updateList(list, pageInfo);
                    if (this.themeList.listAdapter != null) {
                        this.themeList.listAdapter.onDataLoaded(pageInfo);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
