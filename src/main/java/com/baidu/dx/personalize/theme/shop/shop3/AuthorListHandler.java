/*
 * Updates the author page list on the thread that owns this Handler's Looper. A message with what
 * 1 hides the loading and network error layouts and shows the page it carries.
 */
package com.baidu.dx.personalize.theme.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.online.model.page.PageInfo;

import java.util.List;

class AuthorListHandler extends Handler {

    final ThemeShopV2ForAuthorPageList activity;

    AuthorListHandler(ThemeShopV2ForAuthorPageList activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.waitLayout.setVisibility(View.GONE);
                activity.waitLayout2.setVisibility(View.GONE);
                activity.netErrorLayout.setVisibility(View.GONE);
                // obj must be an Object[] holding the theme list at index 0 and a PageInfo at
                // index 1. A null array hides the layouts but leaves the list unchanged.
                Object[] array = (Object[]) msg.obj;
                if (array != null) {
                    List recommendLists = (List) array[0];
                    PageInfo pi = (PageInfo) array[1];
                    activity.showPage(recommendLists, pi);
                }
                break;
            default:
                break;
        }
    }
}
